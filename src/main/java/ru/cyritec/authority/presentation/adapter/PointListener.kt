/*
 * Callback that receives the single point the user chose.
 */
package ru.cyritec.authority.presentation.adapter

import ru.cyritec.base.data.database.point.PointData

interface PointListener {
    fun onItem(point: PointData)
}
