/*
 * Handles a received statement: ends the formStatement analytics action that
 * startDocumentDetailsLoading began, stores the document on the view model, and then calls
 * updateContentList.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.statement.domain.model.StatementDoc

internal fun PeriodicStatementDocumentSheetViewModel.showDocumentDetails(
    doc: StatementDoc
) {
    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.formStatement)
    document = doc
    updateContentList()
}
