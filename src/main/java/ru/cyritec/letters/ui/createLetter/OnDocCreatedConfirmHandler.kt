/*
 * Calls the optional key-issuing offer callback with the Confirm offer type and the stored payment
 * result. When the callback is null it does nothing and returns null.
 */
package ru.cyritec.letters.ui.createLetter

import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

class OnDocCreatedConfirmHandler(
    private val issueKeyOffer: ((offerType: KeyIssuingUtils.OfferType, response: PaymentAPI.PaymentResultFull) -> Unit)?,
    private val paymentResult: PaymentAPI.PaymentResultFull
) {
    fun invoke() = issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Confirm, paymentResult)
}
