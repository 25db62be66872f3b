/*
 * Supplies Kodein with a MainPageViewModel kept in the injecting Fragment's ViewModelStore, reused
 * on later lookups and across configuration changes.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.main_page.presentation.fragments.main.viewmodel.MainPageViewModel

internal class MainPageViewModelProvider : (NoArgBindingDI<Fragment>) -> MainPageViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): MainPageViewModel = ViewModelProvider(singleton.context, object : ViewModelProvider.Factory {
        // Called only on a store miss. The four arguments are fetched from the container by the
        // constructor's parameter types, and the unchecked cast matches the single class
        // requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MainPageViewModel(
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
                singleton.instance(),
        ) as T
    })[MainPageViewModel::class.java]
}
