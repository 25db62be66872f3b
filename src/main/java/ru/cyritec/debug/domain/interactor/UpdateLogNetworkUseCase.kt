/*
 * Saves a network log entry by handing it to the repository's insert call.
 */
package ru.cyritec.debug.domain.interactor

import ru.cyritec.debug.domain.entity.LogNetwork
import ru.cyritec.debug.domain.repository.DebugLogsRepository

class UpdateLogNetworkUseCase(private val repository: DebugLogsRepository) {

    suspend fun update(logNetwork: LogNetwork) = repository.insertLog(logNetwork)
}
