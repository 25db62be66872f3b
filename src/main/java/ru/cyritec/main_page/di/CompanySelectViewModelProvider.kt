/*
 * Adds a CompanySelectViewModel to Kodein for each fragment. A factory pulls five collaborators
 * from the container, and ViewModelProvider keeps the result in the fragment's ViewModelStore, so
 * later lookups from the same fragment return the same instance.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.companies.CompaniesRepository
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.contract.ActivateContractUseCase
import ru.cyritec.main_page.domain.services.CompanyServicesUseCase
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel.CompanySelectViewModel

internal object CompanySelectViewModelProvider : (NoArgBindingDI<out Fragment>) -> CompanySelectViewModel {
	override fun invoke(singleton: NoArgBindingDI<out Fragment>): CompanySelectViewModel {
		// All five dependencies are resolved lazily inside create, and their order must match the
		// CompanySelectViewModel constructor. A missing binding fails only when the first instance
		// is built.
		val factory = object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				CompanySelectViewModel(
					singleton.instance<ResourceHelper>(),
					singleton.instance<GetCompaniesListUseCase>(),
					singleton.instance<ActivateContractUseCase>(),
					singleton.instance<CompanyServicesUseCase>(),
					singleton.instance<CompaniesRepository>(),
				) as T
		}
		// When a stored instance exists, it is returned and the factory is not called.
		return ViewModelProvider(singleton.context, factory).get(CompanySelectViewModel::class.java)
	}
}
