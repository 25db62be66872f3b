/*
 * Supplies FilterPointViewModel to a Kodein binding via ViewModelProvider, building it with no
 * arguments when the Fragment has none stored.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointViewModel

internal object FilterPointViewModelBinding : (NoArgBindingDI<Fragment>) -> FilterPointViewModel {
    /**
     * di.context is the Fragment the binding was resolved for; as a ViewModelStoreOwner it keeps
     * the ViewModel across configuration changes.
     */
    override operator fun invoke(di: NoArgBindingDI<Fragment>): FilterPointViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FilterPointViewModel() as T
        }).get(FilterPointViewModel::class.java)
}
