/*
 * Holds a titled group of Content entries, empty unless contents are given.
 */
package ru.cyritec.paycontrol.entities

import androidx.annotation.Keep

@Keep
data class Block(
    val uuid: Int,
    val title: String,
    val contents: List<Content> = emptyList()
)
