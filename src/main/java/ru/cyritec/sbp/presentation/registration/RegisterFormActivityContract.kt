/*
 * Launch contract for the registration form: it uses the caller's intent when one is given,
 * otherwise it builds a plain intent for RegisterFormActivity, and it yields true only for
 * RESULT_OK.
 */
package ru.cyritec.sbp.presentation.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class RegisterFormActivityContract : ActivityResultContract<Intent?, Boolean>(){
    override fun createIntent(context: Context, input: Intent?): Intent {
        return input ?: Intent(context, RegisterFormActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
