/*
 * Supplies ContractorInfoViewModel to a binding whose context is a Fragment. An inline factory
 * builds it from the container's Application and ContractorsRepo bindings.
 */
package ru.cyritec.contractors.di

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoViewModel

internal object ContractorInfoViewModelProvider :
    (NoArgBindingDI<Fragment>) -> ContractorInfoViewModel {

    /**
     * get returns the instance already stored for this Fragment, so the factory and its lookups
     * run only on the first request per ViewModelStore.
     */
    override fun invoke(di: NoArgBindingDI<Fragment>): ContractorInfoViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {

            // modelClass is not checked; the cast holds because get asks only for
            // ContractorInfoViewModel.
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                ContractorInfoViewModel(
                    di.instance<Application>(),
                    di.instance<ContractorsRepo>()
                ) as U

        }).get(ContractorInfoViewModel::class.java)
}
