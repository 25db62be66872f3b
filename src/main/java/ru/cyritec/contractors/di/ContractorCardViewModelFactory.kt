/*
 * Factory for ContractorCardViewModel that pulls the Application and ContractorsRepo from the
 * given binding when create runs, not when the factory is constructed.
 */
package ru.cyritec.contractors.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.presentation.contractorCard.ContractorCardViewModel

class ContractorCardViewModelFactory(
    private val binding: NoArgBindingDI<*>
) : ViewModelProvider.Factory {
    override fun <U : ViewModel> create(modelClass: Class<U>): U {
        val application: Application = binding.instance()
        val contractorsRepo: ContractorsRepo = binding.instance()

        // modelClass is ignored and the card view model is cast to U, so this factory must only
        // receive requests for ContractorCardViewModel.
        return ContractorCardViewModel(
            app = application,
            contractorsRepo = contractorsRepo
        ) as U
    }
}
