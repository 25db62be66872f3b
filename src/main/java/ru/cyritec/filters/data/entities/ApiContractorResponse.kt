/*
 * Outcome of a contractor page request: a page of contractor records, an error code with message,
 * or a caught exception.
 */
package ru.cyritec.filters.data.entities

import ru.cyritec.base_interfaces.page.BasePage

sealed class ApiContractorResponse<out T> {
    data class Success<out T>(val data: BasePage<ContractorResponse>) : ApiContractorResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiContractorResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiContractorResponse<Nothing>()
}
