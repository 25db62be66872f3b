/*
 * Non-Parcelable MCC entry in which operationGroup and engName may be null, unlike in Mcc.
 */
package ru.cyritec.sbp.data.service.response.registration

import androidx.annotation.Keep

@Keep
data class MccCode(
  val mccCode: String,
  val operationGroup: Int?,
  val engName: String?,
  val rusName: String
)
