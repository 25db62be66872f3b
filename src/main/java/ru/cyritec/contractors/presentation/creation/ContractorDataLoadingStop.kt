/*
 * Counterpart of ContractorDataLoadingStart that posts Loading(false) to the view model's state
 * and does not read the collector or the error.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.contractors.data.entities.ContractorData

class ContractorDataLoadingStop(private val model: CreateContractorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ContractorData>, error: Throwable) {
        model._state.postValue(CreateContractorState.Loading(false))
    }
}
