/*
 * Lets a request expose a list of payment results as its items.
 */
package ru.cyritec.base_interfaces.page

import ru.cyritec.base_interfaces.payment.PaymentResult

interface ItemsRequest {
    val items: List<PaymentResult>
}
