/*
 * Parcelable registration record for one company: an id, a numeric status, optional date strings
 * and an optional Document.
 */
package ru.cyritec.sbp.data.service.response.registration

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CompanyRegistrationCheck(
  val companyId: Int,
  val status: Int,
  val dateCreate: String?,
  val dateRegistration: String?,
  val document: Document?
) : Parcelable
