/*
 * Sets the shared state to Loading(true); hideChangeLoading later sets Loading(false) on it.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

internal fun PeriodicStatementDocumentSheetViewModel.showChangeLoading() {
    _state.value = PeriodicStatementDocumentState.Loading(true)
}
