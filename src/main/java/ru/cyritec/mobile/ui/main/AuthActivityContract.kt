/*
 * Activity result contract that opens AuthActivity without a transition animation, passing an
 * optional login, and hands back the result intent only on success.
 */
package ru.cyritec.mobile.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.cyritec.authority.presentation.activity.AuthActivity

class AuthActivityContract : ActivityResultContract<String?, Intent?>() {

  /**
   * Any result other than RESULT_OK, cancellation included, becomes null, so callers can skip
   * handling it.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
    if (resultCode != Activity.RESULT_OK) {
      null
    } else {
      intent
    }

  override fun createIntent(context: Context, input: String?): Intent {
    return Intent(context, AuthActivity::class.java)
      .apply { putExtra("login", input) }
      .apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) }
  }
}
