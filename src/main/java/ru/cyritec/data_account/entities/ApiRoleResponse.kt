/*
 * Three-way result holding roles, an error code with message, or a caught exception.
 */
package ru.cyritec.data_account.entities

import ru.cyritec.base.data.storage.Role

sealed class ApiRoleResponse<out T> {
    /**
     * T is not used by the payload, which is always a list of Role.
     */
    data class Success<out T>(val data: List<Role>) : ApiRoleResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiRoleResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiRoleResponse<Nothing>()
}
