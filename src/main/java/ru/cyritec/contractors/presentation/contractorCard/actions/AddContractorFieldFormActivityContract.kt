/*
 * Launches the field form with the caller's intent, or with a bare one when the input is null, and
 * returns the result intent only for RESULT_OK, otherwise null.
 */
package ru.cyritec.contractors.presentation.contractorCard.actions

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class AddContractorFieldFormActivityContract : ActivityResultContract<Intent?, Intent?>() {
    override fun createIntent(context: Context, input: Intent?) =
        input ?: Intent(context, AddContractorFieldFormActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?) = if (resultCode == Activity.RESULT_OK) {
        intent
    } else {
        null
    }
}
