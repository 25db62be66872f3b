/*
 * Parcelable pairing of an mccCode string with its rusName, used as the type of Document's mcc
 * field.
 */
package ru.cyritec.sbp.data.service.response.registration

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Mcc(
  val mccCode: String,
  val rusName: String
) : Parcelable
