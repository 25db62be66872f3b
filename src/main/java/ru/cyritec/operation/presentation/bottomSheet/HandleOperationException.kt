/*
 * Maps an operation failure to one localized message, sends that message to analytics, then shows
 * it as a dialog error state on the view model.
 */
package ru.cyritec.operation.presentation.bottomSheet

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.state.ErrorState
import ru.cyritec.operation.R
import ru.cyritec.operation.domain.exception.OperationException

internal fun OperationBottomSheetViewModel.handleOperationException(e: Throwable) {
    // Both connection failures share the network message; any other Throwable, including unlisted
    // IO errors, gets the generic operations message.
    val errorText = when (e) {
        is OperationException.LoadingContentException -> resourceHelper.getString(R.string.error_load_failed_operation)
        is ConnectException -> resourceHelper.getString(R.string.dialog_error_network)
        is UnknownHostException -> resourceHelper.getString(R.string.dialog_error_network)
        is SocketTimeoutException -> resourceHelper.getString(R.string.error_base_request_timed_out)
        else -> resourceHelper.getString(R.string.operations_items_error)
    }

    // Analytics receives a new Exception wrapping the localized text, not the original throwable
    // or its stack trace.
    AnalyticsUtil.errorAction(
        AnalyticsEvents.Screens.Main.form,
        Exception(errorText)
    )

    _error.value = ErrorState.ShowDialog(
        errorText,
        true
    )
}
