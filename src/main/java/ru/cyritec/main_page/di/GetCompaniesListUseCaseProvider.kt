/*
 * Creates a GetCompaniesListUseCase from CompaniesRepoImpl and RegisterDeviceUseCase, both fetched
 * from Kodein when invoked.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_companies.CompaniesRepoImpl
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.device.RegisterDeviceUseCase

internal object GetCompaniesListUseCaseProvider: (NoArgBindingDI<Any>) -> GetCompaniesListUseCase {
	override fun invoke(singleton: NoArgBindingDI<Any>):GetCompaniesListUseCase {
		// Kodein matches the concrete CompaniesRepoImpl type here, so a binding made only for an
		// interface would not satisfy this lookup.
		return GetCompaniesListUseCase(
			singleton.instance<CompaniesRepoImpl>(),
			singleton.instance<RegisterDeviceUseCase>()
		)
	}
}
