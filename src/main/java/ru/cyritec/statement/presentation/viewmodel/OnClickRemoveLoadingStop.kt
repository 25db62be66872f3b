/*
 * Writes Loading(false) into the model's _state and ignores both the collector and the throwable.
 * This clears the loading flag that OnClickRemoveLoadingStart set.
 */
package ru.cyritec.statement.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

class OnClickRemoveLoadingStop(private val model: PeriodicStatementDocumentSheetViewModel) {
    suspend operator fun invoke(collector: FlowCollector<in Unit>, e: Throwable) {
        model._state.value = PeriodicStatementDocumentState.Loading(state = false)
    }
}
