/*
 * Wraps the launch of CreateLetterActivity in an ActivityResultContract. The caller passes a
 * LetterArgument, createIntent turns it into that activity's intent, and parseResult reduces the
 * returned result to a success flag paired with a mode value.
 */
package ru.cyritec.letters.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.cyritec.letters.entities.Letter
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity

class CreateLetterActivityContract : ActivityResultContract<CreateLetterActivityContract.LetterArgument, Pair<Boolean, Int>>() {

    override fun createIntent(context: Context, input: LetterArgument): Intent {
        // A null templateId stays null instead of becoming a string, so the activity receives no
        // template id.
        return CreateLetterActivity.getIntent(context, input.templateId?.toString(), input.letter, input.mode)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Int> {
        // The first value is true only for RESULT_OK, and the mode falls back to -1 when the
        // intent is null or carries no ARG_MODE extra.
        return Pair<Boolean, Int>(resultCode == Activity.RESULT_OK, intent?.getIntExtra("ARG_MODE", -1) ?: -1)
    }

    data class LetterArgument(val letter: Letter? = null, val templateId: Long? = null, val mode: Int)

    companion object {
        const val CREATE_LETTER_RESULT_KEY = "create_letter_result_key"
    }
}
