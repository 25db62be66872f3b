/*
 * Provides a SignsViewModel for a fragment by asking ViewModelProvider, with that fragment as
 * store owner and an inline factory, for exactly this class; on a miss the factory wires
 * keyManager and prefs from the Kodein binding context.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.sign.SignsViewModel

/**
 * Фабрика получения вью модели
 */
internal object SignsViewModelProvider : (NoArgBindingDI<Fragment>) -> SignsViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): SignsViewModel {
        // Scoped to the fragment, so keyManager and prefs are resolved only when no stored instance
        // exists.
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // modelClass is not consulted: create always returns SignsViewModel, which matches
                // the class passed to get, so the erased cast below cannot go wrong here.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return SignsViewModel(
                        keyManager = singleton.instance(),
                        prefs = singleton.instance()
                    ) as T
                }
            }).get(SignsViewModel::class.java)
    }
}
