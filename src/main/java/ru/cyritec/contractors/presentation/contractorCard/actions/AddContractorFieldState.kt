/*
 * Sealed states for adding a contractor field: a loading flag, form items, validation or field
 * errors, an input master with a current item, success carrying the updated contractor, or an
 * error.
 */
package ru.cyritec.contractors.presentation.contractorCard.actions


import java.util.ArrayList

import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.InputItemBlock

sealed class AddContractorFieldState{
    data class Loading(val state: Boolean): AddContractorFieldState()
    data class SetForm(val items: ArrayList<InputItemBlock>): AddContractorFieldState()
    data class ValidationErrors(val items: ArrayList<InputItemBlock>): AddContractorFieldState()
    data class FieldErrors(val documentErrors: List<Pair<String, String>>): AddContractorFieldState()
    /**
     * Pairs the current item's id with the full item list passed along with it.
     */
    data class ShowMaster(val currentInputItemId: String, val inputItems: ArrayList<InputItemBlock>): AddContractorFieldState()

    data class Succeed(
        val updatedContractor: Contractor,
        val editPosition: Int?
    ): AddContractorFieldState()

    /**
     * The message is nullable, so an error may carry no text.
     */
    data class Error(val errorMessage: String?): AddContractorFieldState()

}
