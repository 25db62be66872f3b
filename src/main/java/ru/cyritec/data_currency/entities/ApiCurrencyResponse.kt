/*
 * Sealed result of a currency API call: Success holds Rates, Error a numeric code and message, and
 * Exception a caught exception; the latter two fit any T through Nothing.
 */
package ru.cyritec.data_currency.entities

import ru.cyritec.data_currency.data.entities.Rates

sealed class ApiCurrencyResponse<out T> {
    data class Success<out T>(val data: Rates) : ApiCurrencyResponse<T>()
    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ) : ApiCurrencyResponse<Nothing>()

    data class Exception(
        val exception: java.lang.Exception
    ) : ApiCurrencyResponse<Nothing>()
}
