package ru.cyritec.letters.entities

import androidx.annotation.Keep

/**
 * The unread counters of GET letters/unread/count, as the main page and the call screen store them.
 */
@Keep
data class GetUnreadCountResponse(
    val totalUnreadNotifications: Int?,
    val totalUnreadLetters: Int?
)
