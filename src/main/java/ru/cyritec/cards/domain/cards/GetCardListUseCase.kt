/*
 * Exposes card data to the domain layer by passing each call, with its nullable ids and request
 * unchanged, to the CardRepo method of the same name and returning its result. Every method is a
 * suspend call. The class holds only the repo, so calls have no required order.
 */
package ru.cyritec.cards.domain.cards

import ru.cyritec.data_card.cards.entities.CardsRequest
import ru.cyritec.data_card.cards.entities.SmsEmailRequest
import ru.cyritec.data_card.cards.repos.CardRepo

class GetCardListUseCase(private val repo: CardRepo) {
    suspend fun getCardInfo(idCompany: String?, idAccount: String?, idCard: String?) =
        repo.getCardInfo(idCompany, idAccount, idCard)

    suspend fun getCardSmsEmailInfo(idCompany: String?, idAccount: String?, idCard: String?) =
        repo.getCardSmsEmailInfo(idCompany, idAccount, idCard)

    /**
     * request defaults to null, so a caller can list cards with just the ids and the isCustom
     * flag.
     */
    suspend fun getCards(
        idCompany: String?,
        idAccount: String?,
        isCustom: Boolean,
        request: CardsRequest? = null
    ) =
        repo.getCards(
            idCompany,
            idAccount,
            isCustom,
            request
        )

    /**
     * isUpdate is forwarded as is; which repo action it selects is decided inside CardRepo.
     */
    suspend fun makeUpdateSmsInfo(
        isUpdate: Boolean,
        idCompany: String?,
        idAccount: String?,
        idCard: String?,
        request: SmsEmailRequest?
    ) = repo.makeUpdateSmsInfo(isUpdate, idCompany, idAccount, idCard, request)
}
