/*
 * Reads and writes event logs through EventsDao, mapping each stored EventEntity to the domain
 * EventLog and back, and exposes every operation as a Flow.
 */
package ru.cyritec.analytics.data.logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository

class LoggerAnalyticRepositoryImpl(
    private val eventsDao: EventsDao,
) : LoggerAnalyticRepository {

    private fun eventEntityToEventLog(value: EventEntity) = EventLog(
        id = value.id,
        name = value.name,
        data = value.data,
        time = value.sendTime,
        clientCode = value.clientCode,
        status = value.status,
        endTime = value.endTime,
        error = value.error
    )

    /**
     * A null id is written to the entity as 0.
     */
    private fun eventLogToEventEntity(value: EventLog) = EventEntity(
        id = value.id ?: 0,
        name = value.name,
        data = value.data,
        sendTime = value.time,
        endTime = value.endTime,
        clientCode = value.clientCode,
        status = value.status,
        error = value.error
    )

    /**
     * filterNotNull skips null emissions, so a missing event yields no value instead of null.
     */
    override fun get(eventId: Long) = eventsDao.getById(eventId)
        .filterNotNull()
        .map { eventEntityToEventLog(it) }

    override fun getAll() = eventsDao.getAll()
        .map { it.map { value -> eventEntityToEventLog(value) } }
        .map { value -> value.sortedWith { o1, o2 -> o2.time compareTo o1.time } }

    /**
     * The delete runs only when collected, and the flow emits no value.
     */
    override fun removeAll(): Flow<Unit> = flow { eventsDao.deleteAll() }

    /**
     * Nothing is inserted until collected; the value insert returns becomes the id of the emitted
     * copy.
     */
    override fun set(event: EventLog): Flow<EventLog> = flowOf(event)
        .map { eventLogToEventEntity(it) }
        .map { eventsDao.insert(it) }
        .map { event.copy(id = it) }
}
