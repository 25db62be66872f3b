/*
 * Wraps one company-services request result as a closed set: success carrying a
 * CompanyServicesResponse, an error code with message, or a caught exception.
 */
package ru.cyritec.data_companies.entities

import ru.cyritec.data_companies.entities.company.CompanyServicesResponse

sealed class ApiCompanyServices<out T: Any> {
    data class Success<out T : Any>(val services: CompanyServicesResponse) : ApiCompanyServices<T>()

    data class Error(val errorCode: Int, val errorMessage: String) : ApiCompanyServices<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiCompanyServices<Nothing>()
}
