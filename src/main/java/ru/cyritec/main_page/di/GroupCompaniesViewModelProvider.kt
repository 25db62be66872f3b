/*
 * Supplies Kodein with a GroupCompaniesViewModel stored in the injecting Fragment's
 * ViewModelStore, so repeated injections into that fragment return the same instance.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.main_page.presentation.fragments.company.top.viewmodel.GroupCompaniesViewModel

internal class GroupCompaniesViewModelProvider : (NoArgBindingDI<Fragment>) -> GroupCompaniesViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): GroupCompaniesViewModel = ViewModelProvider(singleton.context, object : ViewModelProvider.Factory {
        // create ignores modelClass and builds GroupCompaniesViewModel from three container
        // instances matched by constructor parameter type. The cast to T holds because only that
        // class is requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GroupCompaniesViewModel(
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
        ) as T
    })[GroupCompaniesViewModel::class.java]
}
