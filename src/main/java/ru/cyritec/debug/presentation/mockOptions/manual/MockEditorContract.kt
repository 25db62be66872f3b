/*
 * Launches the mock editor with the caller's intent extras copied in and hands back the editor's
 * result intent.
 */
package ru.cyritec.debug.presentation.mockOptions.manual

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * Контракт между [MockEditorActivity] и клиентом.
 */
class MockEditorContract : ActivityResultContract<Intent?, Intent?>() {

    override fun createIntent(context: Context, input: Intent?): Intent =
        Intent(context, MockEditorActivity::class.java).apply {
            input?.let(::putExtras)
        }

    /**
     * The result code is not checked, so the caller gets the returned intent, or null if none came
     * back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        intent
}
