/*
 * Supplies FilterPointMoreViewModel to a Kodein binding by fetching it through the Fragment's
 * ViewModelStore, so an instance already stored there is reused.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointMoreViewModel

internal object FilterPointMoreViewModelBinding : (NoArgBindingDI<Fragment>) -> FilterPointMoreViewModel {
    override operator fun invoke(di: NoArgBindingDI<Fragment>): FilterPointMoreViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a FilterPointMoreViewModel; the
            // cast holds only because get asks for that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FilterPointMoreViewModel() as T
        }).get(FilterPointMoreViewModel::class.java)
}
