/*
 * Holds one group request outcome: success with a GroupResponse, a numeric error code and message,
 * or a caught exception; callers can branch exhaustively with when.
 */
package ru.cyritec.data_companies.entities

import ru.cyritec.base_interfaces.companies.GroupResponse

sealed class ApiGroupCompanyResponse<out T: Any> {
    data class Success<out T : Any>(val item: GroupResponse) : ApiGroupCompanyResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiGroupCompanyResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiGroupCompanyResponse<Nothing>()
}
