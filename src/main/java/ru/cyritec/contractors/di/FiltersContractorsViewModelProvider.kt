/*
 * Provides the Fragment-scoped FiltersContractorsViewModel through ViewModelProvider. The view
 * model takes no dependencies, so the container is used only for its Fragment context.
 */
package ru.cyritec.contractors.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.contractors.presentation.list.filters.FiltersContractorsViewModel

internal object FiltersContractorsViewModelProvider :
    (NoArgBindingDI<Fragment>) -> FiltersContractorsViewModel {

    override fun invoke(di: NoArgBindingDI<Fragment>): FiltersContractorsViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {

            // Runs only when the Fragment's ViewModelStore has no instance; the cast holds because
            // get asks only for FiltersContractorsViewModel.
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                FiltersContractorsViewModel() as U

        }).get(FiltersContractorsViewModel::class.java)

}
