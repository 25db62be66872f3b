/*
 * Sealed set of states a products screen reacts to: a loading flag, errors, refresh, and requests
 * to open SBP registration or its progress.
 */
package ru.cyritec.products.presentation

import ru.cyritec.sbp.data.service.response.registration.Document

sealed class ProductsState {
    data class Loading(val state: Boolean) : ProductsState()
    object Error : ProductsState()

    data class ShowErrorMessage(val message: String) : ProductsState()
    object OnRefresh : ProductsState()

    data class OpenSbpRegistration(val companiesId: ArrayList<String>) : ProductsState()
    /**
     * The nullable document means the receiver must handle a case where only processingFromDate is
     * present.
     */
    data class OpenSbpRegistrationProgress(
        val document: Document?,
        val processingFromDate: String
    ) : ProductsState()
}
