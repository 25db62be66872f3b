/*
 * Screen states: a deleted field with the updated contractor, an error with an optional message,
 * or a loading flag.
 */
package ru.cyritec.contractors.presentation.contractorCard.info

import ru.cyritec.contractors.model.Contractor

sealed class ContractorInfoState {

    data class FieldDeleted(val updatedContractor: Contractor) : ContractorInfoState()

    data class Error(val errorMessage: String?) : ContractorInfoState()

    data class Loading(val state: Boolean) : ContractorInfoState()

}
