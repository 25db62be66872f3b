package ru.cyritec.support.presentation.issue.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CreateIssuesContract : ActivityResultContract<Intent?, Boolean>() {


    /**
     * The input Intent is ignored (the list launches with null); this always opens CreateIssueActivity.
     */
    override fun createIntent(context: Context, input: Intent?): Intent {
        return Intent(context, CreateIssueActivity::class.java)
    }

    /**
     * True only for RESULT_OK, which only closeScreen sets.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
