/*
 * Publishes a ShowMessageResult state carrying the given CHANGE_OPERATION, so state observers
 * learn which operation the message concerns.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

internal fun PeriodicStatementDocumentSheetViewModel.showChangeResult(type: CHANGE_OPERATION) {
    _state.value = PeriodicStatementDocumentState.ShowMessageResult(
        type
    )
}
