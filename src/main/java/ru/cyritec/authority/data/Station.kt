/*
 * Holds a station's name, coordinates and nullable lists of linked ids, which PointMapper flattens
 * into a PointData row.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

@Keep
data class Station(
    var centerIdList: List<GeoDst>? = listOf(),
    var officeIdList: List<GeoDst>? = listOf(),
    var cashesIdList: List<GeoDst>? = listOf(),
    var atmIdList: List<GeoDst>? = listOf(),
    var terminalIdList: List<GeoDst>? = listOf(),
    val n: String,
    val lat: Double,
    val long: Double,
)
