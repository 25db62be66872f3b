/*
 * Repository over the logs DAO that converts database entities to domain network logs on read and
 * back to entities on insert.
 */
package ru.cyritec.debug.data.logs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cyritec.debug.data.converter.DebugConverter
import ru.cyritec.debug.data.database.LogsDao
import ru.cyritec.debug.domain.entity.LogNetwork
import ru.cyritec.debug.domain.repository.DebugLogsRepository

internal class DebugLogsRepositoryImpl(
    private val logsDao: LogsDao,
    val converter: DebugConverter
): DebugLogsRepository {

    override suspend fun getLogs(): Flow<List<LogNetwork>> {
        // Each list the DAO flow emits is converted element by element.
        return logsDao.getAll().map {
            it.map { logsEntity -> converter.convertToLogNetwork(logsEntity) }
        }
    }

    override suspend fun insertLog(model: LogNetwork): Long {
        // Returns whatever Long the DAO insert yields.
        return logsDao.insert(converter.convertToLogEntity(model))
    }

    override suspend fun clearLogs() {
        logsDao.deleteAll()
    }
}
