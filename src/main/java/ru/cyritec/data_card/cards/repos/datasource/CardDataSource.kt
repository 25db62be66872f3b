/*
 * Declares the suspending operations for fetching cards, one card's info and its SMS/email
 * settings, and for creating or updating those settings. Every identifier is nullable, and each
 * call returns its own response wrapper, which CardNetDS fills as Success or Error.
 */
package ru.cyritec.data_card.cards.repos.datasource

import ru.cyritec.base_interfaces.card.CardResponse
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_card.cards.entities.ApiCarInfoResponse
import ru.cyritec.data_card.cards.entities.ApiCardMakeSmsEmailInfoResponse
import ru.cyritec.data_card.cards.entities.ApiCardResponse
import ru.cyritec.data_card.cards.entities.ApiCardSmsEmailInfoResponse
import ru.cyritec.data_card.cards.entities.CardInfo
import ru.cyritec.data_card.cards.entities.CardsRequest
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.entities.SmsEmailRequest

interface CardDataSource {

    /**
     * In CardNetDS, a null request sends every filter field as null, while the ids and extra are
     * passed as given.
     */
    suspend fun getCards(
        idCompany: String?,
        idAccount: String?,
        extra: String?,
       request: CardsRequest?
    ): ApiCardResponse<List<CardResponse>>

    suspend fun getCardInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?
    ): ApiCarInfoResponse<CardInfo>

    suspend fun getCardSmsEmailInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?
    ): ApiCardSmsEmailInfoResponse<SmsEmailInfo>

    /**
     * isUpdate chooses between updating existing settings and creating them; both return a
     * PaymentResult wrapper.
     */
    suspend fun makeUpdateSmsInfo(
        isUpdate: Boolean,
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
        request: SmsEmailRequest?
    ): ApiCardMakeSmsEmailInfoResponse<PaymentResult>
}
