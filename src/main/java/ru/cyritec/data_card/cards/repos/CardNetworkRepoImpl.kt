/*
 * Implements CardRepo on top of CardDataSource by turning each sealed API result into a plain
 * value. Success yields its data, while Error and Exception become null, or an empty list for the
 * card list. getCards also picks the remote method name from isCustom, reorders the cards by
 * status priority and converts each one through CardConverter with the same flag.
 */
package ru.cyritec.data_card.cards.repos

import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_card.cards.entities.ApiCarInfoResponse
import ru.cyritec.data_card.cards.entities.ApiCardMakeSmsEmailInfoResponse
import ru.cyritec.data_card.cards.entities.ApiCardResponse
import ru.cyritec.data_card.cards.entities.ApiCardSmsEmailInfoResponse
import ru.cyritec.data_card.cards.entities.CardInfo
import ru.cyritec.data_card.cards.entities.CardsRequest
import ru.cyritec.data_card.cards.entities.SmsEmailInfo
import ru.cyritec.data_card.cards.entities.SmsEmailRequest
import ru.cyritec.data_card.cards.mapper.CardConverter
import ru.cyritec.data_card.cards.repos.datasource.CardDataSource

class CardNetworkRepoImpl(
    private val dataSource: CardDataSource
) : CardRepo {

    /**
     * Error and Exception both collapse to null, so callers cannot tell the two failure kinds
     * apart.
     */
    override suspend fun getCardInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
    ): CardInfo? =
        when (val result = dataSource.getCardInfo(idCompany, idAccount, idCard)) {
            is ApiCarInfoResponse.Success -> result.data
            is ApiCarInfoResponse.Error -> null
            is ApiCarInfoResponse.Exception -> null
        }

    override suspend fun getCardSmsEmailInfo(
        idCompany: String?,
        idAccount: String?,
        idCard: String?
    ): SmsEmailInfo? {
        return when (val result = dataSource.getCardSmsEmailInfo(idCompany, idAccount, idCard)) {
            is ApiCardSmsEmailInfoResponse.Success -> result.data
            is ApiCardSmsEmailInfoResponse.Error -> null
            is ApiCardSmsEmailInfoResponse.Exception -> null
        }
    }

    override suspend fun getCards(
        idCompany: String?,
        idAccount: String?,
        isCustom: Boolean,
        request: CardsRequest?
    ): List<Card> {
        // isCustom is used twice: it picks the method name here, and later it drives the type
        // fallback in CardConverter.
        val method = if (isCustom) "customCards" else "cards"
        return when (val result = dataSource.getCards(idCompany, idAccount, method, request)) {
            is ApiCardResponse.Success -> {
                // Group cards by status and order the groups by status priority
                result.data.groupBy({
                    it.status
                }, {
                    it
                }).let {
                    // This walks the statuses in priority order and skips those with no group, so
                    // a card whose status is not in PRIORITIES_STATUSES is dropped. For example,
                    // statuses [1, 0, 5, 0] come out as both 0 cards in their original order, then
                    // the 1 card, and the 5 card is left out.
                    PRIORITIES_STATUSES.mapNotNull { status ->
                        it[status]
                    }
                }.flatten().map {
                    CardConverter.responseToCard(it, isCustom)
                }
            }
            is ApiCardResponse.Error -> listOf()
            is ApiCardResponse.Exception -> listOf()
        }
    }

    override suspend fun makeUpdateSmsInfo(
        isUpdate: Boolean,
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
        request: SmsEmailRequest?
    ): PaymentResult? =
        when (val result =
            dataSource.makeUpdateSmsInfo(isUpdate, idCompany, idAccount, idCard, request)
        ) {
            is ApiCardMakeSmsEmailInfoResponse.Success -> result.data
            is ApiCardMakeSmsEmailInfoResponse.Error -> null
            is ApiCardMakeSmsEmailInfoResponse.Exception -> null
        }


    companion object {
        /**
         * This is the order getCards uses, with 0 first, then 3, 2, 1 and -1, and only these
         * statuses survive the reordering.
         */
        val PRIORITIES_STATUSES = listOf(0, 3, 2, 1, -1)
    }
}
