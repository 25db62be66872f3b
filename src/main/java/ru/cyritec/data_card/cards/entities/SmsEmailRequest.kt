package ru.cyritec.data_card.cards.entities

import androidx.annotation.Keep

/**
 * Реквест для настройки Sms & Email
 *
 * @param cardId id карты
 */

@Keep
data class SmsEmailRequest(
    var cardId: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null
)
