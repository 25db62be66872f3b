/*
 * Three-way result holding account list responses, an error code with message, or a caught
 * exception.
 */
package ru.cyritec.data_account.entities

import ru.cyritec.base_interfaces.accounts.AccountsListResponse

sealed class ApiAccountResponse<out T> {
    data class Success<out T>(val data: List<AccountsListResponse>) : ApiAccountResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiAccountResponse<Nothing>()
    /**
     * Full name needed because the nested Exception class shadows the standard one here.
     */
    data class Exception(val exception: java.lang.Exception) : ApiAccountResponse<Nothing>()
}
