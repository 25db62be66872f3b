/*
 * Error handler that ignores the collector and the throwable and only runs actionError.
 */
package ru.cyritec.statement.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class OnClickRemoveActionError(private val actionError: () -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<in Unit>, e: Throwable) {
        actionError()
    }
}
