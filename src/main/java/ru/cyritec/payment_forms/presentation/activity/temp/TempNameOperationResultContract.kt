/*
 * Launches TempNameActivity while remembering an Operation read from the input's "argumentId"
 * parcelable extra. It then pairs that Operation with the template name returned in the result.
 */
package ru.cyritec.payment_forms.presentation.activity.temp

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.cyritec.base_interfaces.operations.Operation

class TempNameOperationResultContract : ActivityResultContract<Intent?, Pair<Operation?, String?>>() {
    /**
     * Shared between the two calls: createIntent stores it and parseResult reads it back, so each
     * launch overwrites the previous value.
     */
    private var operation: Operation? = null
    override fun createIntent(context: Context,
                              input: Intent?
    ): Intent {
        operation = input?.getParcelableExtra("argumentId")
        return Intent(context, TempNameActivity::class.java)
    }
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Operation?, String?> {
        return Pair(operation, intent?.getStringExtra("argumentId"))
    }
}
