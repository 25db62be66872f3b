/*
 * Handles a failure to get the statement by reporting the error against the same formStatement
 * analytics action and then emitting ShowMessageAndClose.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.statement.R
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

internal fun PeriodicStatementDocumentSheetViewModel.showDocumentDetailsError(e: Throwable) {
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.formStatement, e)
    // The message shown is the base error title from resources, not the throwable's own text.
    _state.value = PeriodicStatementDocumentState.ShowMessageAndClose(
        resourceHelper.getString(R.string.dialog_error_title_base)
    )
}
