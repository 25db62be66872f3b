/*
 * Three-way result holding account filters, an error code with message, or a caught exception.
 */
package ru.cyritec.data_account.entities

import ru.cyritec.base_interfaces.accounts.AccountFilter

sealed class ApiAccountsCmpResponse<out T> {
    data class Success<out T>(val data: List<AccountFilter>) : ApiAccountsCmpResponse<T>()
    /**
     * Typed as Nothing so that, with out variance, one Error value fits any
     * ApiAccountsCmpResponse<T>.
     */
    data class Error(val errorCode: Int, val errorMessage: String) : ApiAccountsCmpResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiAccountsCmpResponse<Nothing>()
}
