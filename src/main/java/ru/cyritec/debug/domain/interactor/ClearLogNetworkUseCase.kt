/*
 * Removes every stored network log by delegating to the logs repository's clear call.
 */
package ru.cyritec.debug.domain.interactor

import ru.cyritec.debug.domain.repository.DebugLogsRepository

class ClearLogNetworkUseCase(private val repository: DebugLogsRepository) {

    suspend fun clearAll() {
        repository.clearLogs()
    }
}
