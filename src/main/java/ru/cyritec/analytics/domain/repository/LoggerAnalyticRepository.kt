/*
 * Declares storage for event logs that saves one, reads one or all, and clears, each returned as a
 * flow.
 */
package ru.cyritec.analytics.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.analytics.domain.entity.EventLog

interface LoggerAnalyticRepository {
    fun set(event: EventLog): Flow<EventLog>
    fun get(eventId: Long): Flow<EventLog>
    fun getAll(): Flow<List<EventLog>>
    fun removeAll(): Flow<Unit>
}
