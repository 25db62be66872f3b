/*
 * Launches FormActivity with an optional Bundle of extras and turns its result into a FormAction.
 * The "paymentAction" extra is read only when the returned result code equals the one given to the
 * constructor; otherwise the result is null.
 */
package ru.cyritec.payment_forms.presentation.activity.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class FormContract(private val expectedResultCode: Int) :
    ActivityResultContract<Bundle?, FormAction?>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        return Intent(context, FormActivity::class.java).apply { input?.let { putExtras(it) } }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): FormAction? {
        return if (resultCode == expectedResultCode) {
            intent?.getSerializableExtra("paymentAction") as? FormAction
        } else null
    }
}
