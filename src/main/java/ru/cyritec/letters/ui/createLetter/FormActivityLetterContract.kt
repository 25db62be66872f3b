/*
 * Activity-result contract that starts CreateLetterActivity, adding the input bundle's extras when
 * one is given, and turns the returned result into a string.
 */
package ru.cyritec.letters.ui.createLetter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import ru.cyritec.base.util.OAction

class FormActivityLetterContract : ActivityResultContract<Bundle?, String?>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        return Intent(
            context,
            CreateLetterActivity::class.java
        ).apply {
            if (input != null)
                putExtras(input)
        }
    }

    /**
     * For 1487, the value is the named string extra, or null if the intent or extra is missing.
     * Any other code, including cancellation, gives the NONE action name.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return when (resultCode) {
            // Result code returned after an operation on a deleted template
            1487 -> intent?.getStringExtra(
                "templateDeletedOperationActionTypeResult"
            )

            else -> OAction.NONE.name
        }
    }

}
