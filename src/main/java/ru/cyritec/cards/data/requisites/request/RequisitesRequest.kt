/*
 * Holds account and bank requisites as nullable fields that all default to null. It can be
 * parceled or Java-serialized and serves as the export request body.
 */
package ru.cyritec.cards.data.requisites.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class RequisitesRequest(
        val name: String? = null,
        val number: String? = null,
        val currency: String? = null,
        val isCorporateCard: Boolean? = null,
        val isCustomCard: Boolean? = null,
        val tin: String? = null,
        val rvc: String? = null,
        val bic: String? = null,
        val bank: String? = null,
        val bankName: String? = null,
        val corrAccount: String? = null,
        val nameEng: String? = null,
        val bankNameEng: String? = null,
        @Suppress("PropertyName") val SWIFT: String? = null,
        val bankAddress: String? = null,
        val requestSystem: String? = null,
) : Parcelable, Serializable
