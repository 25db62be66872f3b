/*
 * Holds one account entry with a nullable id and name, an optional styled sum, a card count and
 * several flags.
 */
package ru.cyritec.main_page.presentation.entities.group

import android.text.SpannableString

import androidx.annotation.Keep

/**
 * The two var separator flags are part of the data-class equals and hashCode, so changing them
 * changes equality.
 */
@Keep
data class AccountSimple(
    val id: String?,
    val idRoot: Long? = null,
    val name: String?,
    val sum: SpannableString? = null,
    val cardCount: Int = 0,
    val isConstraints: Boolean = false,
    val extra: String? = null,
    var showSep: Boolean = false,
    var showSepTop: Boolean = false,
    val isForPaymentPayer: Boolean = false
)
