/*
 * Pairs an integer code with a name. @Keep stops code shrinking from removing or renaming it.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class GeoPartner(
    val code: Int,
    val name: String
)
