/*
 * Holds the user ids sent to AppMetrica, where deviceId becomes the profile id and the rest become
 * string attributes.
 */
package ru.cyritec.analytics.domain.entity

data class AnalyticUserInfo(
    val userId: Long = 0,
    val clientId: Long = 0,
    val deviceId: String = "",
    val boxId: Long = 0,
    val dogovorId: Long? = 0
)
