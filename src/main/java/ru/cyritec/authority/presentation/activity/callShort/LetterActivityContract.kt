package ru.cyritec.authority.presentation.activity.callShort

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.letters.ui.main.LettersActivity

/**
 * Opens the letters; the result is true when letters changed there (LettersActivity answers
 * with its "argumentId" flag).
 */
class LetterActivityContract : ActivityResultContract<Unit?, Boolean?>() {

    override fun createIntent(context: Context, input: Unit?): Intent = Intent(context, LettersActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean? =
        intent?.getBooleanExtra("argumentId", false)
}
