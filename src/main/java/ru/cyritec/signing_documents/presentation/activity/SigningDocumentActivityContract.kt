/*
 * Typed launcher for SigningDocumentsActivity: the caller's Bundle becomes the intent extras, and
 * the OAction result is read back from the returned intent.
 */
package ru.cyritec.signing_documents.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base.util.OAction

class SigningDocumentActivityContract: ActivityResultContract<Bundle, OAction>() {
    override fun createIntent(context: Context, bundle: Bundle): Intent {
        val result = Intent(context, SigningDocumentsActivity::class.java)
        result.putExtras(bundle)
        return result
    }

    override fun parseResult(resultCode: Int, intent: Intent?): OAction {
        // resultCode is not consulted; a null intent, an absent extra or a value of another type
        // all yield OAction.NONE.
        return (intent?.extras?.get("argResultSignDoc") as? OAction) ?: OAction.NONE
    }
}
