package ru.cyritec.authority.presentation.activity.callShort

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CallShortActivityContract : ActivityResultContract<Intent?, Boolean>() {

    /**
     * The input is ignored; no extras are passed.
     */
    override fun createIntent(context: Context, input: Intent?): Intent {
        return Intent(context, CallShortActivity::class.java)
    }

    /**
     * True only when the letter key came back, whatever resultCode says.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val extras = intent?.extras ?: return false
        return extras.containsKey("LETTER_REQUEST_KEY")
    }

}
