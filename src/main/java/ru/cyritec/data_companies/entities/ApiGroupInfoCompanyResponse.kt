/*
 * Carries a group-info request outcome as success with GroupInfos, an error code plus message, or
 * a java.lang.Exception, so a when over these three cases needs no else branch.
 */
package ru.cyritec.data_companies.entities

import ru.cyritec.base_interfaces.companies.GroupInfos

sealed class ApiGroupInfoCompanyResponse<out T: Any> {
    data class Success<out T : Any>(val item: GroupInfos) : ApiGroupInfoCompanyResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiGroupInfoCompanyResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiGroupInfoCompanyResponse<Nothing>()
}
