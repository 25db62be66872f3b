/*
 * Starts the formStatement analytics action, which showDocumentDetails ends or
 * showDocumentDetailsError reports as failed.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

internal fun PeriodicStatementDocumentSheetViewModel.startDocumentDetailsLoading() {
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SingSend.formStatement)
    // The whole content becomes a single Progress item.
    _liveContent.postValue(listOf(BaseItem.Progress()))
}
