/*
 * Sealed set of states for creating or editing a contractor, each variant carrying only its own
 * data, so a `when` over them can cover every case without an else branch.
 */
package ru.cyritec.contractors.presentation.creation

import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.InputItemBlock

sealed class CreateContractorState {

    data class Loading(val state: Boolean) : CreateContractorState()
    data class SetForm(val items: ArrayList<InputItemBlock>) : CreateContractorState()
    data class ValidationErrors(val items: ArrayList<InputItemBlock>) : CreateContractorState()
    data class FieldErrors(val documentErrors: List<Pair<String, String>>) : CreateContractorState()
    data class ShowMaster(val currentInputItemId: String, val inputItems: ArrayList<InputItemBlock>) :
        CreateContractorState()

    /**
     * Singleton carrying no data, unlike SucceedEdit, which can hold the updated contractor.
     */
    object Succeed : CreateContractorState()

    data class SucceedEdit(val updatedContractor: Contractor?) : CreateContractorState()

    /**
     * The message is nullable, so consumers must handle a missing text.
     */
    data class Error(val errorMessage: String?) : CreateContractorState()
}
