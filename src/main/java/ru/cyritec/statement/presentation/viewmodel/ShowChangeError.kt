/*
 * Publishes a ShowError state with the throwable's message, using an empty string when the message
 * is null.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

internal fun PeriodicStatementDocumentSheetViewModel.showChangeError(e: Throwable) {
    _state.value = PeriodicStatementDocumentState.ShowError(e.message.orEmpty())
}
