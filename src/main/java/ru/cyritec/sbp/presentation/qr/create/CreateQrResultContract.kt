/*
 * Contract for opening CreateQrActivity, which copies the company id and the active TSP from the
 * given intent. A null input leaves both extras null.
 */
package ru.cyritec.sbp.presentation.qr.create

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.cyritec.sbp.domain.entity.tsp.ProductTsp

class CreateQrResultContract : ActivityResultContract<Intent?, Boolean>() {
    override fun createIntent(context: Context, input: Intent?): Intent {
        return Intent(context, CreateQrActivity::class.java).apply {
            putExtra("companyId", input?.getStringExtra("companyId"))
            putExtra("tsp", input?.getParcelableExtra<ProductTsp.TspActive>("tsp"))
        }
    }

    /**
     * True only when the screen returned RESULT_OK; the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }

}
