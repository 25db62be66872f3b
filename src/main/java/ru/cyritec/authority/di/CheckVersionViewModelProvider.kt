/*
 * Gives a fragment its CheckVersionViewModel: invoke passes the binding context's fragment to
 * ViewModelProvider with an inline factory, and get returns the instance already held in that
 * fragment's ViewModelStore or, failing that, calls create to build one from three dependencies
 * resolved through Kodein.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.update.CheckVersionViewModel

/**
 * Фабрика получения вью модели
 */
internal object CheckVersionViewModelProvider : (NoArgBindingDI<Fragment>) -> CheckVersionViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): CheckVersionViewModel {
        // Scoped to the fragment, so appContext, useCase and updateAppManager are resolved only when
        // no stored instance exists.
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // modelClass is never read: create always builds CheckVersionViewModel, which
                // matches the class that get requests below, so the erased cast to T is not
                // checked at runtime but holds.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return CheckVersionViewModel(
                        appContext = singleton.instance(),
                        useCase = singleton.instance(),
                        updateAppManager = singleton.instance(),
                    ) as T
                }
            }
        ).get(CheckVersionViewModel::class.java)
    }
}
