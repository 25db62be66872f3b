/*
 * Starts `ImportPpActivity` and ignores the input value. It reads the activity's `ARG_RESULT` code
 * back, and `RESULT_NULL` stands for "no result".
 */
package ru.cyritec.import_pp

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class ImportPpActivityContract : ActivityResultContract<Any?, Int>() {
    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(context, ImportPpActivity::class.java)
    }

    /**
     * A cancelled result, a missing intent or a missing extra all yield -1.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return if (resultCode == Activity.RESULT_OK && intent != null)
            intent.getIntExtra(ImportPpActivity.ARG_RESULT, RESULT_NULL)
        else
            RESULT_NULL
    }

    companion object {
        const val RESULT_NULL = -1
    }
}
