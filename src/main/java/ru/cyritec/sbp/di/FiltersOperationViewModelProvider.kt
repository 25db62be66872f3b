/*
 * Builds a FiltersOperationViewModel for a Kodein binding whose context is a Fragment, and keeps
 * it in that fragment's ViewModelStore so repeated lookups return one instance.
 */
package ru.cyritec.sbp.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.presentation.operation.filters.FiltersOperationViewModel

internal object FiltersOperationViewModelProvider : (NoArgBindingDI<Fragment>) -> FiltersOperationViewModel {

    override fun invoke(it: NoArgBindingDI<Fragment>): FiltersOperationViewModel =
        ViewModelProvider(it.context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass; it is reached only from the get call below, so the
            // cast matches.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                FiltersOperationViewModel() as U
        }).get(FiltersOperationViewModel::class.java)

}
