/*
 * Starts CardInfoMakeActivity with the caller's Bundle copied into the intent extras and reads an
 * OAction back from the result intent. The result code is ignored; a missing intent or key, or a
 * value of another type, yields OAction.NONE.
 */
package ru.cyritec.cards.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import ru.cyritec.base.util.OAction

class CardMakeInfoActivityContract : ActivityResultContract<Bundle, OAction>() {
  override fun createIntent(
    context: Context,
    bundle: Bundle
  ): Intent = Intent(context, CardInfoMakeActivity::class.java).apply {
    putExtras(
      bundle
    )
  }

  override fun parseResult(resultCode: Int, intent: Intent?): OAction =
    (intent?.extras?.get(
      CardInfoMakeActivity.ARG_RESULT_MAKE_INFO
    ) as? OAction) ?: OAction.NONE
}
