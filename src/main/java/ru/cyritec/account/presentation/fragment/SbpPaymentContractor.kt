/*
 * Declares a ScreenContract that targets the SBP payment activity by class name, and its
 * parseResult always returns false.
 */
package ru.cyritec.account.presentation.fragment

import android.content.Intent
import ru.cyritec.base.ui.contract.ScreenContract

class SbpPaymentContractor :
	ScreenContract<Boolean>(SBP_COMPONENT_NAME) {

	companion object {
		private const val SBP_COMPONENT_NAME = "ru.cyritec.sbp.presentation.payment.PaymentSbpActivity"
	}

	override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
		return false
	}
}
