/*
 * Holds one service entry: its id, type and display name.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class GeoService(val id: String, val type: String, val name: String)
