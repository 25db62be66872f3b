/*
 * Launches the activity on the QR scanner, picking pay or plain scan mode from a Boolean, and
 * reads back a success flag.
 */
package ru.cyritec.paycontrol.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PayControlScanActivityContract : ActivityResultContract<Boolean, Boolean>() {
    override fun createIntent(context: Context, input: Boolean): Intent {
        // true sends NAVIGATION_QR_PAY_VALUE and false sends NAVIGATION_QR_VALUE; both open the
        // scanner destination.
        return if (input) PayControlActivity.getQrPayScannerIntent(context)
        else PayControlActivity.getQrScannerIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val isOk = kotlin.run {
            // The result is ARG_RESULT, which defaults to false when absent; any code other than
            // RESULT_OK, or a null intent, also gives false.
            if (resultCode == Activity.RESULT_OK && intent != null) return@run intent.getBooleanExtra(
                PayControlActivity.ARG_RESULT,
                false
            )
            false
        }
        return isOk
    }

}
