/*
 * Launches RefundActivity with a ModeRefund under the "ARG_MODE" extra and reports true only when
 * the activity ends with RESULT_OK; any other result code gives false.
 */
package ru.cyritec.sbp.presentation.refund

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.sbp.domain.entity.Operation
import java.io.Serializable

class RefundResultContract : ActivityResultContract<RefundResultContract.ModeRefund, Boolean>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }

    override fun createIntent(context: Context, mode: ModeRefund) =
        Intent(context, RefundActivity::class.java).apply {
            putExtra("ARG_MODE", mode)
        }


    /**
     * Serializable so putExtra can carry it; Create and Edit differ only by their class.
     */
    sealed class ModeRefund(
        val operation: Operation,
    ) : Serializable {

        class Create(operation: Operation) : ModeRefund(operation)

        class Edit(operation: Operation) : ModeRefund(operation)

    }

}
