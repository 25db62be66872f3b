package ru.cyritec.debug.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.debug.domain.entity.LogNetwork

/**
 * Репозиторий для работы с логами отладки.
 * @see LogNetwork
 */
interface DebugLogsRepository {

    /**
     * Получает список всех логов отладки.
     * @return [Flow] с коллекцией [LogNetwork].
     */
    suspend fun getLogs(): Flow<List<LogNetwork>>

    /**
     * Сохраняет новый лог отладки.
     * @param model Объект лога.
     * @return Id записи.
     * @see LogNetwork
     */
    suspend fun insertLog(model: LogNetwork): Long

    /** Очищает все логи отладки. */
    suspend fun clearLogs()
}
