/*
 * A serializable file record whose defaults (id -1, size 0, null data) describe a file that has
 * not been set.
 */
package ru.cyritec.support.domain.entity

import java.io.Serializable

data class File(
    val id: Long = -1,
    val name: String = "",
    val path: String = "",
    val size: Long = 0,
    val data: String? = null,
) : Serializable
