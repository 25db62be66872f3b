/*
 * Opens the activity on its operation screen for a given Operation and turns the returned data
 * into a success flag paired with an optional sign-or-send result.
 */
package ru.cyritec.paycontrol.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base_interfaces.operations.Operation

class PayControlActivityContract : ActivityResultContract<Operation?, Pair<Boolean, String?>>() {
    override fun createIntent(context: Context, input: Operation?): Intent {
        // Only the operation is supplied; key id, key name and transaction id stay empty strings.
        return PayControlActivity.getShowOperationIntent(context, operation = input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, String?> {
        // Reads ARG_RESULT (default false) and ARG_RESULT_SIGN_OR_SEND only for RESULT_OK with
        // data; a cancel or a null intent yields false to null.
        val isOk = kotlin.run {
            if (resultCode == Activity.RESULT_OK && intent != null) return@run intent.getBooleanExtra(
                PayControlActivity.ARG_RESULT,
                false
            ) to intent.getStringExtra(PayControlActivity.ARG_RESULT_SIGN_OR_SEND)
            false to null
        }
        return isOk
    }

}
