/*
 * Bundles Info entries for one user and box with three totals, as an Android Parcelable.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code; Keep stops code shrinking from removing or renaming the
 * class.
 */
@Keep @Parcelize
data class Infos(val infos: List<Info> = listOf(), val userId: Long, val boxId: Long,
                 val totallyConstraints: Int, val totallyCountForSignature: Int, val totallyCountForSend: Int): Parcelable
{
    override fun toString(): String = "Infos(infos=${infos}, userId=$userId, boxId=$boxId, totallyConstraints=$totallyConstraints, totallyCountForSignature=$totallyCountForSignature, totallyCountForSend=$totallyCountForSend)"
}
