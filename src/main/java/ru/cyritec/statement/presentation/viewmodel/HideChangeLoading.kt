/*
 * Sets the shared state to Loading(false), the counterpart of showChangeLoading's Loading(true).
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

internal fun PeriodicStatementDocumentSheetViewModel.hideChangeLoading() {
    _state.value = PeriodicStatementDocumentState.Loading(false)
}
