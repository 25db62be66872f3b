/*
 * Turns stored network logs into a flow of log items shown in reversed order.
 */
package ru.cyritec.debug.domain.interactor

import kotlinx.coroutines.flow.map
import ru.cyritec.debug.domain.mapper.IDebugLogsConverter
import ru.cyritec.debug.domain.repository.DebugLogsRepository

class GetLogNetworkUseCase(
    private val repository: DebugLogsRepository,
    val mapper: IDebugLogsConverter
) {

    /**
     * Each emitted list is converted item by item and then reversed, so the repository's last log
     * comes first.
     */
    suspend fun getAll() = repository.getLogs().map { logItems ->
        logItems.map(mapper::convertToLogItem).reversed()
    }

}
