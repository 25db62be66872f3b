/*
 * Holds a titled FAQ built from Block groups, with no blocks by default.
 */
package ru.cyritec.paycontrol.entities

import androidx.annotation.Keep

@Keep
data class Faq(
    val uuid: Int,
    val title: String,
    val blocks: List<Block> = emptyList(),
)
