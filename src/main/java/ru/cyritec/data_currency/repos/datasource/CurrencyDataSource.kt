/*
 * Suspending source of currency Rates, wrapped in ApiCurrencyResponse to separate success, error
 * and exception outcomes.
 */
package ru.cyritec.data_currency.repos.datasource

import ru.cyritec.data_currency.data.entities.Rates
import ru.cyritec.data_currency.entities.ApiCurrencyResponse

interface CurrencyDataSource {

    suspend fun loadData(): ApiCurrencyResponse<Rates>
}
