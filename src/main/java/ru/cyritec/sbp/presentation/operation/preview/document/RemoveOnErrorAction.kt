/*
 * On failure, runs the supplied error callback without inspecting the throwable or the collector.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.Operation

class RemoveOnErrorAction(private val actionError: () -> Unit) {

    suspend operator fun invoke(collector: FlowCollector<Operation>, e: Throwable) {
        actionError()
    }
}
