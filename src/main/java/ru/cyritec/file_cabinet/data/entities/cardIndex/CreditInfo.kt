/*
 * Holds the credit-side bank, account and client details of a card index document. Every field is
 * nullable, so any of them may be missing.
 */
package ru.cyritec.file_cabinet.data.entities.cardIndex

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CreditInfo(
        val tin: String?,
        val bic: String?,
        val rvc: String?,
        val account: String?,
        val bankAddress: String?,
        val bankName: String?,
        val clientName: String?,
        val corrAccount: String?
) : Parcelable
