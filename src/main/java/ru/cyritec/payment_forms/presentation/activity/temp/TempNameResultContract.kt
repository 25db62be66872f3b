/*
 * Opens TempNameActivity, ignoring the input Intent, and returns the "argumentId" string extra of
 * the result.
 */
package ru.cyritec.payment_forms.presentation.activity.temp

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Контракт для ActivityLauncher
 */
class TempNameResultContract() :
    ActivityResultContract<Intent?, String?>() {
    override fun createIntent(context: Context,
                              input: Intent?
    ): Intent {
        return Intent(context, TempNameActivity::class.java)
    }
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // The result code is not checked, so any returned extra yields the name, and a missing
        // intent or extra yields null.
        return intent?.getStringExtra("argumentId")
    }
}
