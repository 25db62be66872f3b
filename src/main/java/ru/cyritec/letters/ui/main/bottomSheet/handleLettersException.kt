/*
 * Turns a failure while loading letter data into an error dialog state on the view model. It also
 * sends an analytics error event carrying the same localized text.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.state.ErrorState
import ru.cyritec.operation.R

internal fun handleLettersException(viewModel: LettersDetailViewModel, e: Throwable) {

    // Refused connections and unresolved hosts share the network message, and timeouts get their
    // own. Anything else falls back to the generic items error.
    val errorMessage = when (e) {
        is ConnectException -> viewModel.resourceHelper.getString(R.string.dialog_error_network)
        is UnknownHostException -> viewModel.resourceHelper.getString(R.string.dialog_error_network)
        is SocketTimeoutException -> viewModel.resourceHelper.getString(R.string.error_base_request_timed_out)
        else -> viewModel.resourceHelper.getString(R.string.operations_items_error)
    }

    viewModel._error.postValue(ErrorState.ShowDialog(errorMessage, true))

    AnalyticsUtil.errorAction(
        AnalyticsEvents.Screens.SingSend.formLetter, Exception(errorMessage)
    )

}
