/*
 * Describes a group entry tied to box and user ids, with styled sums that default to empty;
 * idRoot, isRoot and isConstraintsOpen stay mutable.
 */
package ru.cyritec.main_page.presentation.entities.group

import android.text.SpannableString

import androidx.annotation.Keep

@Keep
data class GroupItem(
    val id: Long,
    val box: Long,
    val user: Long,
    var idRoot: Long? = null,
    val name: String,
    val sums: List<SpannableString> = listOf(),
    var isRoot: Boolean = false,
    var isConstraintsOpen: Boolean = false,
    val countForSign: Int = 0
)
