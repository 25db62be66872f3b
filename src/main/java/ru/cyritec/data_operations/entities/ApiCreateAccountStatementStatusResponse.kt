/*
 * Represents a statement status result in four cases: a StatementOperationStatusResponse, a
 * NeedMoreTimes case, an error, or an exception.
 */
package ru.cyritec.data_operations.entities

sealed class ApiCreateAccountStatementStatusResponse<out T> {

    data class Success<T>(val data: StatementOperationStatusResponse) :
        ApiCreateAccountStatementStatusResponse<T>()

    /**
     * Carries nothing but the requestId, with no response data.
     */
    data class NeedMoreTimes(val requestId: Int) : ApiCreateAccountStatementStatusResponse<Nothing>()

    data class Error(val errorCode: Int, val errorMessage: String) :
        ApiCreateAccountStatementStatusResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiCreateAccountStatementStatusResponse<Nothing>()

}
