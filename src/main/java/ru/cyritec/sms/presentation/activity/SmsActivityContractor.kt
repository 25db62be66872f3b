/*
 * Launches SmsActivity with the given bundle as extras and reads back its string result, which is
 * null unless the activity finished with RESULT_OK and data.
 */
package ru.cyritec.sms.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class SmsActivityContractor : ActivityResultContract<Bundle, String?>() {

    override fun createIntent(context: Context, input: Bundle): Intent {
        return Intent(context, SmsActivity::class.java).also {
            it.putExtras(input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // A cancelled activity or one without data yields null; so does an OK result that lacks
        // the RESULT_ARG extra.
        return if (resultCode == Activity.RESULT_OK && intent != null)
            intent.getStringExtra(SmsActivity.RESULT_ARG)
        else
            null
    }
}
