/*
 * Opens MessengerActivity for one issue, passed as an extra under the key "issue". It reports only
 * whether that activity finished with RESULT_OK, and any returned Intent is ignored.
 */
package ru.cyritec.support.presentation.messenger

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.support.domain.entity.Issue

class MessengerContract : ActivityResultContract<Issue, Boolean>() {

    override fun createIntent(context: Context, input: Issue): Intent {
        return Intent(context, MessengerActivity::class.java).also {
            // The cast throws ClassCastException if the given Issue is not Serializable.
            it.putExtra("issue", input as java.io.Serializable)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
