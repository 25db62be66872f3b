/*
 * Launches RestrictionsActivity with the given bundle as its extras and reads back the error
 * string it returns.
 */
package ru.cyritec.file_cabinet.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class RestrictionsActivityContract : ActivityResultContract<Bundle, String?>() {
    override fun createIntent(context: Context, args: Bundle): Intent {
        return Intent(context, RestrictionsActivity::class.java).putExtras(args)
    }

    /**
     * resultCode is ignored, and a missing intent or extra yields null, meaning no error was
     * reported.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.extras?.get(RestrictionsActivity.ARG_RESULT_RESTRICTIONS_ERROR) as String?
}
