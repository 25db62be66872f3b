/*
 * Holds the details of one card index document: its number, dates, sum, acceptance terms, and
 * credit and debit data. It is Parcelable, so it can go into a Bundle, and @Keep preserves it
 * through shrinking.
 */
package ru.cyritec.file_cabinet.data.entities.cardIndex

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardIndexDetailResponse(
        val documentType: DocumentType?,
        val documentNumber: String,
        val documentDate: String?,
        val sum: Double,
        val payComments: String?,
        val priority: Int?,
        val acceptCond: String,
        val acceptEndDate: String?,
        val dppDate: String,
        val acceptSrok: Int?,
        val creditInfo: CreditInfo,
        val debitInfo: DebitInfo
) : Parcelable
