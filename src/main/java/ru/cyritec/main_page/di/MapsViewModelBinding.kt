/*
 * Supplies MapsViewModel to a Kodein binding through the Fragment's ViewModelStore, resolving its
 * one constructor argument from the container.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.map.MapsViewModel

internal object MapsViewModelBinding : (NoArgBindingDI<Fragment>) -> MapsViewModel {
    override operator fun invoke(di: NoArgBindingDI<Fragment>): MapsViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // create runs only when the store holds no MapsViewModel yet, so di.instance()
            // resolves the argument, by its inferred type, only at that moment.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MapsViewModel(di.instance()) as T
        }).get(MapsViewModel::class.java)
}
