/*
 * Callback that reports a click on a payment form together with its AdapterType.
 */
package ru.cyritec.payment_forms.presentation.listener

import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType

interface PaymentFormClickListener {
    fun onPaymentFormClick(adapterType: AdapterType)
}
