/*
 * Converts a CardResponse into a Card by copying each field, except the type when typeId is 0,
 * which is then derived from the name table or the isCustom flag.
 */
package ru.cyritec.data_card.cards.mapper

import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.card.CardResponse

class CardConverter {

    companion object {

        private val cardTypes = mapOf(
            "VISA BUSINESS CHIP PW" to 1,
            "VISA BUSINESS" to 1,
            "MasterCard Business" to 2,
            "MAESTRO GOLD" to 5
        )

        fun responseToCard(it: CardResponse, isCustom: Boolean): Card =
            Card(
                it.cardId,
                it.ownerName,
                it.balance,
                it.cardNumber,
                it.dateCorrect,
                it.status,
                if (it.typeId == 0) {
                    // With typeId 0, a listed typeName takes its table value, so "VISA BUSINESS"
                    // gives 1, while an unlisted name keeps 0. A missing name gives 5 when
                    // isCustom is set and 1 otherwise.
                    when {
                        it.typeName != null -> cardTypes[it.typeName] ?: it.typeId
                        it.typeName == null && isCustom -> 5
                        it.typeName == null && !isCustom -> 1
                        else -> it.typeId
                    }
                } else it.typeId,
                it.branchId
            )
    }
}
