/*
 * Writes Loading(true) into the model's _state and ignores the collector. OnClickRemoveLoadingStop
 * later writes the matching Loading(false).
 */
package ru.cyritec.statement.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

class OnClickRemoveLoadingStart(private val model: PeriodicStatementDocumentSheetViewModel) {
    suspend operator fun invoke(collector: FlowCollector<in Unit>) {
        model._state.value = PeriodicStatementDocumentState.Loading(state = true)
    }
}
