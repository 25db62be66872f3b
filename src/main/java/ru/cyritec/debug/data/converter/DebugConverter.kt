/*
 * Declares the two-way mapping between stored log rows and the network log model.
 */
package ru.cyritec.debug.data.converter

import ru.cyritec.debug.data.database.entity.LogEntity
import ru.cyritec.debug.domain.entity.LogNetwork

internal interface DebugConverter {

    fun convertToLogEntity(model: LogNetwork): LogEntity

    fun convertToLogNetwork(entity: LogEntity): LogNetwork

}
