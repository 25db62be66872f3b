/*
 * Launches FormActivity with an optional bundle of extras and reports only whether it finished
 * with the result code given in the constructor; returned intent data is ignored.
 */
package ru.cyritec.payment_forms.presentation.activity.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class FormActivityContract(private val expectedResultCode: Int) : ActivityResultContract<Bundle?, Boolean>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        val intent = Intent(context, FormActivity::class.java)
        input?.let { intent.putExtras(it) }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other code, including cancellation, yields false.
        return resultCode == expectedResultCode
    }
}
