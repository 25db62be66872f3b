/*
 * Starts PrintFormActivity with the bundle as extras, adding none for null, and maps its result to
 * true only for RESULT_OK, which the activity sets on back with a screen shown.
 */
package ru.cyritec.print_form.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

class PrintFormContract : ActivityResultContract<Bundle?, Boolean>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        return Intent(context, PrintFormActivity::class.java).apply {
            input?.let { putExtras(it) }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
