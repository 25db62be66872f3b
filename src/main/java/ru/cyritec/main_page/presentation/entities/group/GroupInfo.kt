/*
 * Pairs a group id with a list of styled sums, empty by default, and an analytics flag.
 */
package ru.cyritec.main_page.presentation.entities.group

import android.text.SpannableString

import androidx.annotation.Keep

@Keep
data class GroupInfo(
    val id: Long,
    val sums: List<SpannableString> = listOf(),
    val showAnalytics: Boolean = false
)
