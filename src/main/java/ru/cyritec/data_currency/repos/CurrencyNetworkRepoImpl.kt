/*
 * Turns the data source's three kinds of ApiCurrencyResponse into one Rates value, so callers
 * always get Rates and find any failure text in its message instead of an exception.
 */
package ru.cyritec.data_currency.repos

import ru.cyritec.data_currency.data.entities.Rates
import ru.cyritec.data_currency.entities.ApiCurrencyResponse
import ru.cyritec.data_currency.repos.datasource.CurrencyDataSource

internal class CurrencyNetworkRepoImpl(
    private val dataSource: CurrencyDataSource
) : CurrencyRepo {

    override suspend fun getData(): Rates {
        return when (val response = dataSource.loadData()) {
            is ApiCurrencyResponse.Success -> {
                response.data
            }

            is ApiCurrencyResponse.Error -> {
                Rates(message = response.errorMessage)
            }

            is ApiCurrencyResponse.Exception -> {
                // If the exception has no message, Kotlin's nullable toString stores the literal
                // text "null".
                Rates(message = response.exception.message.toString())
            }

        }
    }
}
