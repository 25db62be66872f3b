/*
 * Events for the statement screen form a sealed hierarchy, so a when over them must cover every
 * case. Most are singletons; OpenSetting carries a StatementDialog and ShowError a message.
 */
package ru.cyritec.statement.presentation.model

import ru.cyritec.statement.domain.model.StatementDialog

sealed class StatementEvent {
    object GotoSign : StatementEvent()
    object GotoSend : StatementEvent()
    object CloseFragment : StatementEvent()
    object ShowCloseDialog : StatementEvent()
    data class OpenSetting(val dialog: StatementDialog) : StatementEvent()

    object DocumentSigned : StatementEvent()
    object ShowNotUserKey : StatementEvent()
    /**
     * The message may be null, so consumers must handle that case.
     */
    data class ShowError(val message: String?) : StatementEvent()
    object ShowServerError : StatementEvent()

    object ShowChangeConfirmDialog : StatementEvent()
    object ShowChangeConfirmDisableDialog : StatementEvent()
    object ShowIssueKeyOffer : StatementEvent()
    object ShowConfirmKeyOffer : StatementEvent()
}
