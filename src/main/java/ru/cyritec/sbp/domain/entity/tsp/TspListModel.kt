/*
 * Parcelable pair of a single-parent-company flag and a CompanyTspData list, empty by default.
 */
package ru.cyritec.sbp.domain.entity.tsp

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class TspListModel(
    val isSingleParentCompany: Boolean,
    val companyTspList: List<CompanyTspData> = emptyList()
) : Parcelable
