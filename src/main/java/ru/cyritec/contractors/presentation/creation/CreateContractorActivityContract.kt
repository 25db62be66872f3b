/*
 * Launches the contractor creation form, or whatever intent the caller passes in, and hands back
 * the result intent only when the activity finished with RESULT_OK.
 */
package ru.cyritec.contractors.presentation.creation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CreateContractorActivityContract : ActivityResultContract<Intent?, Intent?>() {
    override fun createIntent(context: Context, input: Intent?): Intent =
        input ?: Intent(context, CreateContractorFormActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // Any other result code yields null, so a null here means the form was left without a
        // result.
        return if (resultCode != Activity.RESULT_OK) null else intent
    }
}
