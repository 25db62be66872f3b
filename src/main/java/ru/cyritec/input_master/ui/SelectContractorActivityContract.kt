/*
 * The caller builds the complete Intent, and createIntent passes it through unchanged. parseResult
 * returns the result Intent only for RESULT_OK and returns null for any other code, such as a
 * cancel. The constants name the keys used for the request and for the contractor result.
 */
package ru.cyritec.input_master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class SelectContractorActivityContract : ActivityResultContract<Intent, Intent?>() {
    companion object {
        const val ARG_PAYMENT = "payment"
        const val ARG_CONTRACTOR_DATA_MAP = "contractorDataMap"
        const val CONTRACTOR_RVC = "rvc"
        const val CONTRACTOR_ACCOUNT = "account"
        const val CONTRACTOR_NAME = "name"
        const val CONTRACTOR_ADDRESS = "address"
        const val CONTRACTOR_TIN = "tin"
        const val CONTRACTOR_BIC = "bic"
    }

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // A RESULT_OK with no data Intent also gives null.
        return if (resultCode == Activity.RESULT_OK) intent else null
    }
}
