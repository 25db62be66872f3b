/*
 * Gives Kodein a CompanyRootViewModel scoped to the injecting Fragment. ViewModelProvider keeps it
 * in that fragment's ViewModelStore, so later lookups and configuration changes reuse one instance
 * rather than building a new one.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel.CompanyRootViewModel

internal class CompanyRootViewModelProvider : (NoArgBindingDI<Fragment>) -> CompanyRootViewModel {
    /**
     * The factory runs only when the fragment's store has no CompanyRootViewModel yet. Each of the
     * eleven constructor arguments is resolved from the container by its inferred parameter type.
     */
    override fun invoke(singleton: NoArgBindingDI<Fragment>): CompanyRootViewModel = ViewModelProvider(singleton.context, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CompanyRootViewModel(
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
        ) as T
    })[CompanyRootViewModel::class.java]
}
