/*
 * Receives each ContractorData a flow emits and, inside scope.ui, copies its kpp into the view
 * model's input item with id "rvc", writing an empty string when kpp is null.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.contractors.data.entities.ContractorData

class ContractorDataCollector(
    private val scope: CoroutineScope,
    private val model: CreateContractorViewModel
) : FlowCollector<ContractorData> {
    override suspend fun emit(value: ContractorData) {
        scope.ui {
            // If no item has the id "rvc", the value is dropped without error.
            model
                .inputItems
                .firstOrNull { it.id == "rvc" }
                ?.also { item -> item.value = value.kpp.orEmpty() }
        }
    }

}
