/*
 * Immutable data for the header of an operation's detail bottom sheet, including styled amount
 * text.
 */
package ru.cyritec.operation.presentation.bottomSheet

import android.text.SpannableString

import androidx.annotation.Keep

@Keep
data class OperationDetailHeader(
    val backgroundColor: Int,
    val title: String,
    val subTitle: String,
    val amount: SpannableString,
    val status: Pair<Int, String>,
)
