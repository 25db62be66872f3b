/*
 * Empties the view model's history list so no earlier history entries remain.
 */
package ru.cyritec.statement.presentation.viewmodel

internal fun PeriodicStatementDocumentSheetViewModel.clearHistoryOnError() {
    historyList.clear()
    historyList.addAll(emptyList())
}
