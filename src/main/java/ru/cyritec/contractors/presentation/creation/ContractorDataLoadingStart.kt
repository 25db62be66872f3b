/*
 * Start hook for a ContractorData flow that posts Loading(true) to the view model's state and does
 * not use the collector.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.contractors.data.entities.ContractorData

class ContractorDataLoadingStart(private val model: CreateContractorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ContractorData>) {
        model._state.postValue(CreateContractorState.Loading(true))
    }
}
