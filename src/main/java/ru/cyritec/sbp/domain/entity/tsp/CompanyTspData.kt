/*
 * Groups one company's active and in-progress Tsp entries so they can travel as a Parcelable and
 * be read back as one list.
 */
package ru.cyritec.sbp.domain.entity.tsp

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CompanyTspData(
    val companyId: String,
    val companyName: String,
    val activeTspList: List<ProductTsp.TspActive> = emptyList(),
    val progressTspList: List<ProductTsp.TspProgress> = emptyList(),
) : Parcelable {

    /**
     * Builds a fresh list on each call with active entries first, then progress entries, and
     * AddOption last only when asked; 2 active and 1 progress give 3 items, or 4 with the button.
     */
    fun getTspList(withAddButton: Boolean = false): List<ProductTsp> =
        mutableListOf<ProductTsp>().apply {
            addAll(activeTspList)
            addAll(progressTspList)
            if (withAddButton) {
                add(ProductTsp.AddOption)
            }
        }
}
