/*
 * Triggers history loading by delegating to the view model's getHistory.
 */
package ru.cyritec.statement.presentation.viewmodel

internal fun PeriodicStatementDocumentSheetViewModel.loadHistoryAfterDetails() {
    getHistory()
}
