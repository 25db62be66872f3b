/*
 * Holds one card's details as an immutable value: ids, status, names, card and account numbers,
 * notification settings and a limit.
 */
package ru.cyritec.data_card.cards.entities

import androidx.annotation.Keep

@Keep
data class CardInfo(
    val cardId: Long,
    val typeId: Int,
    val status: Int,
    val typeName: String,
    val ownerName: String,
    val cardNumber: String,
    val statusMessage: String,
    val accountNumber: String,
    val groupName: String,
    val smsInform: String,
    val emailInform: String,
    val limit: Double
)
