package ru.cyritec.authority.presentation.activity.callShort

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.support.presentation.issue.list.IssuesListActivity

/**
 * Opens the support requests; the result tells whether the screen ended with RESULT_OK.
 */
class SupportActivityContract : ActivityResultContract<Unit?, Boolean>() {

    override fun createIntent(context: Context, input: Unit?): Intent = Intent(context, IssuesListActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
