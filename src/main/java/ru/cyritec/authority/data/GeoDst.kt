/*
 * Pairs a string id with a Double distance value, dst.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class GeoDst(
    val id: String,
    val dst: Double
)
