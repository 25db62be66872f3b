/*
 * Sealed row model where each subclass fixes its viewType, 1 for Header and 0 for Field. Callers
 * can switch on viewType, and both subclasses default to the white colour resource.
 */
package ru.cyritec.paycontrol_extensions.data.model

import androidx.annotation.ColorRes
import androidx.annotation.Keep

import ru.cyritec.paycontrol_extensions.R

@Keep
sealed class ConfirmKeyModel(val viewType: Int) {
  companion object {
    const val TYPE_HEADER = 1
    const val TYPE_FIELD = 0
  }

  data class Header(val text: String, @ColorRes val backgroundColor: Int = R.color.white) :
      ConfirmKeyModel(TYPE_HEADER)

  data class Field(
    val name: String,
    val value: String,
    @ColorRes val backgroundColor: Int = R.color.white
  ) : ConfirmKeyModel(TYPE_FIELD)
}
