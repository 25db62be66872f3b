/*
 * Opens a system chooser for openable JSON content and returns the raw result intent, so the
 * caller reads the picked document from it.
 */
package ru.cyritec.debug.presentation.mockOptions.preset

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class SelectFileContract : ActivityResultContract<Array<String>, Intent?>() {
    override fun createIntent(context: Context, input: Array<String>): Intent =
        Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/json"
            addCategory(Intent.CATEGORY_OPENABLE)
        }.let { Intent.createChooser(it, "Select .json file") }

    /**
     * The result code is not checked. Whatever intent came back, including null, is handed on as
     * is.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? = intent
}
