/*
 * Reports a failed document status check: reads the generic error title, logs it to analytics
 * under the SBP operation sign screen, then posts it as a message state.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.R

internal fun SbpOperationsBottomSheetViewModel._handleCheckStatusDocumentError() {
    val errorMessage = context.getString(R.string.dialog_error_title_base)
    // The exception is built only to carry that same text to analytics.
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Operation.sign, Exception(errorMessage))
    _state.value = SbpOperationState.ShowMessage(errorMessage)
}
