/*
 * Describes an account group with a required id and name, an optional styled sum, and mutable
 * isOpen and showSep flags.
 */
package ru.cyritec.main_page.presentation.entities.group

import android.text.SpannableString

import androidx.annotation.Keep

@Keep
data class GroupAccounts(
    val id: Long,
    val name: String,
    val sum: SpannableString? = null,
    val isConstraints: Boolean = false,
    var isOpen: Boolean = false,
    var showSep: Boolean = false
)
