/*
 * Starts AccountActivity with the caller's bundle copied into the intent extras, and turns its
 * result intent back into an OAction.
 */
package ru.cyritec.account.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base.util.OAction

class AccountActivityContract : ActivityResultContract<Bundle, OAction>() {

    override fun createIntent(context: Context, bundle: Bundle) =
        Intent(context, AccountActivity::class.java).also {
            it.putExtras(bundle)
        }

    /**
     * The result code is ignored. A missing intent, a missing extra or a value that is not an
     * OAction all give OAction.NONE.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): OAction =
        intent?.extras?.get(AccountActivity.ARG_RESULT_ACCOUNT) as? OAction ?: OAction.NONE
}
