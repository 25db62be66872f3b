/*
 * Activity result contract that opens MainPageActivity without a transition animation, copying any
 * extras from the input intent, and hands back the result intent only on RESULT_OK.
 */
package ru.cyritec.mobile.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.cyritec.main_page.presentation.MainPageActivity

class MainActivityContract : ActivityResultContract<Intent?, Intent?>() {

  override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
    if (resultCode != Activity.RESULT_OK) {
      null
    } else {
      intent
    }

  override fun createIntent(context: Context, input: Intent?): Intent {
    val intent = Intent(context, MainPageActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    // A null input or one without extras adds nothing; the empty Intent from navToMain therefore
    // passes no data.
    input?.extras?.let { intent.putExtras(it) }
    return intent
  }
}
