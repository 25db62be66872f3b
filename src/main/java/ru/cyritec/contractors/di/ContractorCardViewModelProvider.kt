/*
 * Builds the ContractorCardViewModel for a Kodein binding whose context is a Fragment.
 * Construction is handed to ContractorCardViewModelFactory, which receives the binding scope.
 */
package ru.cyritec.contractors.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.contractors.presentation.contractorCard.ContractorCardViewModel

internal object ContractorCardViewModelProvider :
    (NoArgBindingDI<Fragment>) -> ContractorCardViewModel {

    /**
     * The provider is keyed to the Fragment in di.context, so repeated calls for the same Fragment
     * return the stored instance instead of a new one.
     */
    override fun invoke(di: NoArgBindingDI<Fragment>): ContractorCardViewModel =
        ViewModelProvider(di.context, ContractorCardViewModelFactory(di))
            .get(ContractorCardViewModel::class.java)
}
