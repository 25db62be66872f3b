/*
 * Holds a named place with its latitude and longitude.
 */
package ru.cyritec.base_interfaces.card

import androidx.annotation.Keep

@Keep
data class Address(
    val name: String,
    val lat: Double,
    val lng: Double
)
