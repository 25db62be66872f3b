/*
 * Calls CurrencyAPI through NetworkClient and sorts the HTTP reply into ApiCurrencyResponse
 * Success or Error. It never builds the Exception variant, so anything thrown by the call reaches
 * the caller.
 */
package ru.cyritec.data_currency.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_currency.CurrencyAPI
import ru.cyritec.data_currency.data.entities.Rates
import ru.cyritec.data_currency.entities.ApiCurrencyResponse
import ru.cyritec.data_currency.repos.datasource.CurrencyDataSource

internal class CurrencyNetDS(
    private val retro: NetworkClient,
): CurrencyDataSource {
    override suspend fun loadData(): ApiCurrencyResponse<Rates> {
        val response = retro.getClientSingle(CurrencyAPI::class.java).getData()
        return if (response.isSuccessful){
            val body = response.body()
            if (body != null) {
                // Success needs resultCode 0 and a non-null resultObject, so code 0 with a null
                // object gives Error(0, resultMessage); toInt narrows the Long code.
                if (body.resultCode == 0L && body.resultObject != null) ApiCurrencyResponse.Success(body.resultObject!!)
                else ApiCurrencyResponse.Error(body.resultCode.toInt(), body.resultMessage)
            }
            else{
                // A 2xx reply with no parsed body falls back to the HTTP status code and reason
                // phrase.
                val r = response.raw()
                ApiCurrencyResponse.Error(r.code, r.message)
            }
        }
        else{
            val r = response.raw()
            ApiCurrencyResponse.Error(r.code, r.message)
        }
    }
}
