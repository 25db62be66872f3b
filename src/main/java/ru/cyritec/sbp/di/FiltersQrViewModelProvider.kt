/*
 * Supplies a FiltersQrViewModel scoped to the binding's Fragment: ViewModelProvider returns the
 * stored instance or, if none exists yet, creates one through the inline factory.
 */
package ru.cyritec.sbp.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrViewModel

internal object FiltersQrViewModelProvider : (NoArgBindingDI<Fragment>) -> FiltersQrViewModel {

    override fun invoke(it: NoArgBindingDI<Fragment>): FiltersQrViewModel =
        ViewModelProvider(it.context, object : ViewModelProvider.Factory {
            // The unchecked cast holds because this factory is used only to get
            // FiltersQrViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                FiltersQrViewModel() as U
        }).get(FiltersQrViewModel::class.java)

}
