/*
 * A closed set of message kinds, so a when expression over it needs no else branch.
 */
package ru.cyritec.notification.domain.entity

sealed class NotificationMessage {

    /**
     * Every MKB field is nullable with a null default, so a partly filled payload still builds.
     */
    data class MKB(
        val userId: String? = null,
        val clientCode: String? = null,
        val messageId: String? = null,
        val messageTitle: String? = null,
        val messageBody: String? = null,
        val navigationUrl: String? = null,
    ) : NotificationMessage()

    /**
     * PayControl requires both ids; General and Unknown carry no data and compare by identity.
     */
    class PayControl(val userId: String, val transactionId: String) : NotificationMessage()

    class General : NotificationMessage()

    class Unknown : NotificationMessage()
}
