/*
 * Holds one working-hours line: an optional type and its text.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class GeoWorkTime(val type : String?, val text : String)
