/*
 * Represents an account-operations result in four cases; Success carries the requestId alongside
 * the StatementOperationsResponse.
 */
package ru.cyritec.data_operations.entities

sealed class ApiOperationAccountResponse<out T> {

    data class Success<T>(val data: StatementOperationsResponse, val requestId: Int) :
        ApiOperationAccountResponse<T>()

    /**
     * Holds only the requestId; any data arrives through Success.
     */
    data class NeedMoreTimes(val requestId: Int) : ApiOperationAccountResponse<Nothing>()

    data class Error(val errorCode: Int, val errorMessage: String) :
        ApiOperationAccountResponse<Nothing>()

    data class Exception(val exception: kotlin.Exception) : ApiOperationAccountResponse<Nothing>()

}
