/*
 * Declares the suspending card operations of the data layer: card details, SMS and email
 * notification settings, the card list, and creating or updating those settings. Every id is
 * nullable. In the network implementation, failures come back as null or an empty list rather than
 * as thrown errors.
 */
package ru.cyritec.data_card.cards.repos

import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_card.cards.entities.CardInfo
import ru.cyritec.data_card.cards.entities.CardsRequest
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.entities.SmsEmailRequest

interface CardRepo {

    suspend fun getCardInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
    ): CardInfo?

    suspend fun getCardSmsEmailInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
    ): SmsEmailInfo?

    suspend fun getCards(
        idCompany: String?,
        idAccount: String?,
        isCustom: Boolean,
        request: CardsRequest?
    ): List<Card>

    suspend fun makeUpdateSmsInfo(
        isUpdate: Boolean,
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
        request: SmsEmailRequest?
    ): PaymentResult?
}
