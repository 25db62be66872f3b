/*
 * Pairs a city's id and name with its stations, mapped through Moshi; stations may be null.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class Metro(
    val cityId: String,
    val cityName: String,
    @Json(name = "stations")
    var stations: List<Station>? = emptyList()
)
