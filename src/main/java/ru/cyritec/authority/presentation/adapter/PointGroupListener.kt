/*
 * Callback for group taps: a point with its type, or null with a group type.
 */
package ru.cyritec.authority.presentation.adapter

import ru.cyritec.base.data.database.point.PointData

interface PointGroupListener {
    fun onItem(model: PointData?, type: Int?)
}
