package ru.cyritec.data_companies.entities

import ru.cyritec.base_interfaces.companies.BalanceGroupResponse
import ru.cyritec.base_interfaces.companies.CompaniesGroupResponse

sealed class ApiGroupResponse<out T: Any> {
    /**
     * Both lists arrive together in one Pair; Error and Exception, typed Nothing, match any
     * ApiGroupResponse<T>.
     */
    data class Success<out T : Any>(val items: Pair<List<CompaniesGroupResponse>, List<BalanceGroupResponse>>)
        : ApiGroupResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiGroupResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiGroupResponse<Nothing>()
}
