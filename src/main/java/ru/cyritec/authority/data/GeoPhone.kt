/*
 * Holds one phone entry of a location: type, number and optional extra info.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class GeoPhone(val type: String, val num: String, val info: String?)
