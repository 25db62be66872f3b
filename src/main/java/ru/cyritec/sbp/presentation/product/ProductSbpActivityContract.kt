/*
 * Launches ProductSbpActivity with the given intent, or a bare one when null, and returns true
 * only for RESULT_OK. Any returned intent data is ignored.
 */
package ru.cyritec.sbp.presentation.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ProductSbpActivityContract : ActivityResultContract<Intent?, Boolean>() {

    override fun createIntent(context: Context, input: Intent?): Intent {
        return input ?: Intent(context, ProductSbpActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
