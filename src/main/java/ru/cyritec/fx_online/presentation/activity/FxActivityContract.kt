/*
 * Launch contract that opens FxActivity with the given bundle copied into its extras. The result
 * code and returned intent are ignored, so the callback always receives false.
 */
package ru.cyritec.fx_online.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class FxActivityContract : ActivityResultContract<Bundle, Boolean>() {
    override fun createIntent(context: Context, input: Bundle?): Intent =
        Intent(context, FxActivity::class.java).apply {
            input?.let { putExtras(it) }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = false
}
