/*
 * Parcelable wrapper around a CompanyTsp list; @Keep stops code shrinking from renaming its field.
 */
package ru.cyritec.sbp.data.service.response.product.tsp

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TspListResponse(
  val arrayData: List<CompanyTsp>
) : Parcelable
