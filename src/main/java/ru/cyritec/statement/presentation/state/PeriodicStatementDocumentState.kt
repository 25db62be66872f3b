/*
 * Sealed set of states, each carrying one value: a loading flag, an error text, a closing message,
 * or a CHANGE_OPERATION result type.
 */
package ru.cyritec.statement.presentation.state

import ru.cyritec.data_document.data.entities.CHANGE_OPERATION

sealed class PeriodicStatementDocumentState {

    /**
     * The same class carries both starting and ending loading, told apart by the flag.
     */
    data class Loading(val state: Boolean): PeriodicStatementDocumentState()

    data class ShowError(val message: String): PeriodicStatementDocumentState()

    data class ShowMessageAndClose(val message: String): PeriodicStatementDocumentState()

    data class ShowMessageResult(val type: CHANGE_OPERATION): PeriodicStatementDocumentState()
}
