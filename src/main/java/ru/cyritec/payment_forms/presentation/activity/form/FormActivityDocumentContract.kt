/*
 * Launches FormActivity with optional extras and turns its result into a string: a message extra
 * after a template deletion or payment creation, otherwise the NONE action name.
 */
package ru.cyritec.payment_forms.presentation.activity.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base.util.CodeUtil
import ru.cyritec.base.util.OAction

class FormActivityDocumentContract() : ActivityResultContract<Bundle?, String?>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        val intent = Intent(context, FormActivity::class.java)
        input?.let { intent.putExtras(it) }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // For these two codes, the value is null when no intent came back or the extra is missing.
        // Every other code, including cancellation, yields OAction.NONE.name.
        return when (resultCode) {
            CodeUtil.TEMPLATE_DELETED_RESULT_CODE -> intent?.getStringExtra(
                    "templateDeletedOperationActionTypeResult"
                )
            CodeUtil.PAYMENT_CREATED_RESULT_CODE -> intent?.getStringExtra(
                    "paymentCreatedParamShowMessage"
                )
            else -> OAction.NONE.name
        }
    }
}
