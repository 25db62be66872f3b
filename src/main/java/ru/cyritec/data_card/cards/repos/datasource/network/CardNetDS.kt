/*
 * Implements CardDataSource over HTTP: each method obtains a CardAPI client from the injected
 * NetworkClient, makes one call and maps the reply into that method's Success or Error wrapper.
 * All four methods share the same mapping. An HTTP success with a body whose resultCode is 0 and
 * whose resultObject is non-null yields Success, and a nonzero resultCode yields Error with that
 * code and message. Any other reply falls back to the HTTP code and message. The class keeps no
 * state besides the client.
 */
package ru.cyritec.data_card.cards.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.card.CardResponse
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_card.cards.CardAPI
import ru.cyritec.data_card.cards.entities.ApiCarInfoResponse
import ru.cyritec.data_card.cards.entities.ApiCardMakeSmsEmailInfoResponse
import ru.cyritec.data_card.cards.entities.ApiCardResponse
import ru.cyritec.data_card.cards.entities.ApiCardSmsEmailInfoResponse
import ru.cyritec.data_card.cards.entities.CardInfo
import ru.cyritec.data_card.cards.entities.CardsRequest
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.entities.SmsEmailRequest
import ru.cyritec.data_card.cards.repos.datasource.CardDataSource
import kotlin.coroutines.cancellation.CancellationException

/**
 * retro is the only field; a CardAPI client is requested from it on every call rather than held
 * here.
 */
class CardNetDS(private val retro: NetworkClient) : CardDataSource {
    override suspend fun getCards(
        idCompany: String?,
        idAccount: String?,
        extra: String?,
        request: CardsRequest?
    ): ApiCardResponse<List<CardResponse>> {

        // Any exception other than cancellation, including one from building the client, becomes
        // an Error with code 400 and the exception message, or an empty string when it is null.
        return try {
            val api = retro.getClientSingle(CardAPI::class.java)

            // The filter fields are read with safe calls, so a null request sends each of them as
            // null.
            val result = api.getData(
                idCompany,
                idAccount,
                extra,
                request?.from,
                request?.to,
                request?.currency,
                request?.ownerName,
                request?.accountNumber,
                request?.statuses
            )

            // The return statements inside this block exit the method directly; only the catch
            // branches below supply the value of the try expression.
            if (result.isSuccessful) {
                val body = result.body()
                if (body != null) {
                    // resultCode 0 marks success at the application level; any other value is
                    // reported even under a 2xx status, e.g. HTTP 200 with resultCode 5 gives
                    // Error(5, resultMessage).
                    if (body.resultCode == 0L) {
                        // The cast checks only that resultObject is a List, since the element type
                        // is erased at runtime; a non-list object throws ClassCastException, which
                        // the generic catch turns into Error(400, message).
                        val response = body.resultObject as List<CardResponse>?
                        if (response != null) {
                            return ApiCardResponse.Success(response)
                        }
                    } else {
                        // toInt keeps the low 32 bits of the Long resultCode.
                        return ApiCardResponse.Error(
                            body.resultCode.toInt(),
                            body.resultMessage
                        )
                    }
                }
            }

            // Reached when the HTTP status is unsuccessful, the body is null, or resultCode is 0
            // but resultObject is null; in the last two cases the Error carries the success
            // status, e.g. code 200 with its HTTP status message.
            return ApiCardResponse.Error(
                result.code(),
                result.message()
            )

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation reaches the caller instead of being turned
            // into an Error by the catch below.
            throw e
        } catch (e: Exception) {
            ApiCardResponse.Error(
                400,
                e.message.orEmpty()
            )
        }
    }

    /**
     * Follows the same reply mapping as getCards, with the result object cast to CardInfo.
     */
    override suspend fun getCardInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?
    ): ApiCarInfoResponse<CardInfo> {
        return try {
            val api = retro.getClientSingle(CardAPI::class.java)

            val result = api.getDataInfo(
                idCompany,
                idAccount,
                idCard
            )

            if (result.isSuccessful) {
                val body = result.body()
                if (body != null) {
                    if (body.resultCode == 0L) {
                        // A resultObject of another type throws ClassCastException here and ends
                        // as Error(400, message).
                        val response = body.resultObject as CardInfo?
                        if (response != null) {
                            return ApiCarInfoResponse.Success(response)
                        }
                    } else {
                        return ApiCarInfoResponse.Error(
                            body.resultCode.toInt(),
                            body.resultMessage
                        )
                    }
                }
            }

            // Covers an unsuccessful status, a null body, or a null resultObject with resultCode
            // 0.
            return ApiCarInfoResponse.Error(
                result.code(),
                result.message()
            )

        } catch (e: CancellationException) {
            // Keeps cancellation propagating instead of mapping it to Error(400).
            throw e
        } catch (e: Exception) {
            ApiCarInfoResponse.Error(
                400,
                e.message.orEmpty()
            )
        }
    }

    /**
     * Same mapping again, with the result object cast to SmsEmailInfo.
     */
    override suspend fun getCardSmsEmailInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?
    ): ApiCardSmsEmailInfoResponse<SmsEmailInfo> {
        return try {
            val api = retro.getClientSingle(CardAPI::class.java)

            val result = api.getSmsEmailInfo(
                idCompany,
                idAccount,
                idCard
            )

            if (result.isSuccessful) {
                val body = result.body()
                if (body != null) {
                    if (body.resultCode == 0L) {
                        // A resultObject of another type fails this cast and is reported by the
                        // generic catch as code 400.
                        val response = body.resultObject as SmsEmailInfo?
                        if (response != null) {
                            return ApiCardSmsEmailInfoResponse.Success(response)
                        }
                    } else {
                        return ApiCardSmsEmailInfoResponse.Error(
                            body.resultCode.toInt(),
                            body.resultMessage
                        )
                    }
                }
            }

            return ApiCardSmsEmailInfoResponse.Error(
                result.code(),
                result.message()
            )

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiCardSmsEmailInfoResponse.Error(
                400,
                e.message.orEmpty()
            )
        }
    }

    /**
     * isUpdate selects updateSmsInfo or makeSmsInfo; both receive identical arguments, including a
     * possibly null request body, and their replies go through the same mapping.
     */
    override suspend fun makeUpdateSmsInfo(
        isUpdate: Boolean,
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
        request: SmsEmailRequest?
    ): ApiCardMakeSmsEmailInfoResponse<PaymentResult> {
        return try {
            val api = retro.getClientSingle(CardAPI::class.java)

            // Only the chosen endpoint is called; e.g. isUpdate false issues makeSmsInfo and never
            // touches updateSmsInfo.
            val result = if (isUpdate) {
                api.updateSmsInfo(
                    idCompany,
                    idAccount,
                    idCard,
                    request
                )
            } else {
                api.makeSmsInfo(
                    idCompany,
                    idAccount,
                    idCard,
                    request
                )
            }

            if (result.isSuccessful) {
                val body = result.body()
                if (body != null) {
                    if (body.resultCode == 0L) {
                        // A resultObject that is not a PaymentResult throws here and becomes
                        // Error(400, message).
                        val response = body.resultObject as PaymentResult?
                        if (response != null) {
                            return ApiCardMakeSmsEmailInfoResponse.Success(response)
                        }
                    } else {
                        return ApiCardMakeSmsEmailInfoResponse.Error(
                            body.resultCode.toInt(),
                            body.resultMessage
                        )
                    }
                }
            }

            // Also covers a successful status whose body or result object is missing.
            return ApiCardMakeSmsEmailInfoResponse.Error(
                result.code(),
                result.message()
            )

        } catch (e: CancellationException) {
            // Cancellation is rethrown here as well, so only other exceptions become Error(400).
            throw e
        } catch (e: Exception) {
            ApiCardMakeSmsEmailInfoResponse.Error(
                400,
                e.message.orEmpty()
            )
        }
    }
}
