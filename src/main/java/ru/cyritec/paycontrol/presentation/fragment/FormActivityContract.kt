/*
 * Launches FormActivity through an explicit component name and reduces its outcome to a boolean.
 * createIntent copies the given bundle into the intent's extras. parseResult returns true only for
 * result code 1492, so RESULT_OK (-1) and RESULT_CANCELED (0) both give false.
 */
package ru.cyritec.paycontrol.presentation.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class FormActivityContract: ActivityResultContract<Bundle, Boolean>() {

    private val componentName = "ru.cyritec.payment_forms.presentation.activity.form.FormActivity"
    private val expectedResultCode = 1492

    override fun createIntent(context: Context, input: Bundle?): Intent {
        return Intent().apply {
            // The package comes from the application context, so the activity class is looked up
            // inside this app.
            component = ComponentName(
                context.applicationContext, componentName
            )

            if (input != null) {
                putExtras(input)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == expectedResultCode
    }
}
