/*
 * Closed set of link outcomes: three carry parsed data, Products carries none, and NotLink marks
 * an intent without a link.
 */
package ru.cyritec.deeplink.domain.entity

sealed class Deeplink {

    data class SbpRegistration(
        val redirectUrl: String
    ) : Deeplink()

    data class PayControlTransaction(
        val userId: String
    ) : Deeplink()

    data class Notification(
        val messageId: String,
        val title: String,
        val message: String
    ) : Deeplink()

    object Products : Deeplink()

    object NotLink : Deeplink()
}
