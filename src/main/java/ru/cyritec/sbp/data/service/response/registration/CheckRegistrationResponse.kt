/*
 * Parcelable wrapper for a list of CompanyRegistrationCheck records; @Keep preserves its field
 * name.
 */
package ru.cyritec.sbp.data.service.response.registration

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CheckRegistrationResponse(
  val arrayData: List<CompanyRegistrationCheck>
) : Parcelable
