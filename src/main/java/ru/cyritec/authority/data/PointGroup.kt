/*
 * Bundles PointData entries with an integer type and a count.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

import ru.cyritec.base.data.database.point.PointData

/**
 * count is passed in separately and is not checked against the list's size.
 */
@Keep
data class PointGroup(val type: Int, val count : Int, val list : List<PointData>)
