/*
 * Puts the intent's "argumentExtraId" extra into accountPayment, calls initSingButton, then waits
 * 200 ms before getPaymentInfo.
 */
package ru.cyritec.sbp.presentation.payment

import android.content.Intent
import kotlinx.coroutines.delay

suspend fun PaymentSbpViewModel.setupPayment(intent: Intent?, model: PaymentSbpViewModel) {
    if (intent?.extras != null) {
        model.accountPayment.value = intent.getStringExtra("argumentExtraId")
    }
    model.initSingButton()
    delay(200)
    model.getPaymentInfo()
}
