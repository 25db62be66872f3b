/*
 * Describes a payment template with a mutable name, payer, recipient and details.
 */
package ru.cyritec.base_interfaces.payment_templates

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.payment.entities.ClientEntity
import ru.cyritec.base_interfaces.payment.entities.PaymentDetailsEntity

@Keep
data class Template(
    var name: String,
    val payer: ClientEntity,
    val recipient: ClientEntity,
    val details: PaymentDetailsEntity,
    val isMcbPayment: Boolean = false
) {
    /**
     * Mirrors isMcbPayment, so it stays false unless set at construction.
     */
    fun isInsideBank() = isMcbPayment
}
