/*
 * Launches PeriodicStatementActivity with the given Bundle as extras and reads back its RESULT_ARG
 * string.
 */
package ru.cyritec.statement.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class PeriodicStatementActivityContractor: ActivityResultContract<Bundle, String?>() {

    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent(context, PeriodicStatementActivity::class.java).putExtras(input)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK && intent != null) intent.getStringExtra(PeriodicStatementActivity.RESULT_ARG) else null
}
