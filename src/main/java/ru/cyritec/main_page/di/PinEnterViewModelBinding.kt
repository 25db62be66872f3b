/*
 * Supplies BasePinEnterViewModel to a Kodein binding through the Fragment's ViewModelStore,
 * pulling three constructor arguments from the container.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel

internal object PinEnterViewModelBinding : (NoArgBindingDI<Fragment>) -> BasePinEnterViewModel {
    override operator fun invoke(di: NoArgBindingDI<Fragment>): BasePinEnterViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // Each di.instance() resolves the type of the matching constructor parameter; if one
            // is unbound, Kodein throws here, the first time the store lacks this ViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BasePinEnterViewModel(di.instance(), di.instance(), di.instance()) as T
        }).get(BasePinEnterViewModel::class.java)
}
