package ru.cyritec.data_card.cards.entities

import androidx.annotation.Keep

/**
 * Настройки смс и email
 *
 * @param informId идентификатор
 * @param phoneNumber телефонный номер
 * @param email email адрес
 */

@Keep
data class SmsEmailInfo(
    val informId: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null
)
