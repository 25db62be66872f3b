/*
 * Passes a card lookup by company, account and card ids straight to CardRepo, returning null when
 * nothing matches.
 */
package ru.cyritec.common_ui_info.domain

import ru.cyritec.data_card.cards.entities.CardInfo
import ru.cyritec.data_card.cards.repos.CardRepo

class GetCardListUseCase(private val repo: CardRepo) {
    suspend fun getCardInfo(idCompany: String, idAccount: String, idCard: String): CardInfo? = repo.getCardInfo(idCompany, idAccount, idCard)
}
