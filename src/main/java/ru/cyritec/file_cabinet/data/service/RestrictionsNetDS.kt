/*
 * Sends the card index request with the stored company id and turns the reply envelope into its
 * result object or a RestrictionException.
 */
package ru.cyritec.file_cabinet.data.service

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.file_cabinet.data.entities.cardIndex.CardIndexDetailResponse
import ru.cyritec.file_cabinet.data.entities.exception.RestrictionException

internal class RestrictionsNetDS(private val retro: NetworkClient) {
    suspend fun getCardIndexDetail(accountNumber: String, cardIndexId: String): CardIndexDetailResponse {
        val apis = retro.getClientSingle(RestrictionsAPI::class.java)
       val response =  apis.getCardIndexDetail(CompanyStorage.companyId, accountNumber, cardIndexId)
        if (response.isSuccessful && response.body() != null) {
            // A body with no resultObject becomes an exception carrying the envelope's code and
            // message.
            response.body()?.let { body ->
                return body.resultObject ?: throw RestrictionException(body.resultCode.toInt(), body.resultMessage)
            }
        }
        // Non-2xx statuses and empty bodies fall through to here and use the HTTP status code and
        // reason.
        throw RestrictionException(response.code(), response.message())
    }
}
