/*
 * Rebuilds the content list by delegating to the view model's updateContentList.
 */
package ru.cyritec.statement.presentation.viewmodel

internal fun PeriodicStatementDocumentSheetViewModel.updateContentAfterHistory() {
    updateContentList()
}
