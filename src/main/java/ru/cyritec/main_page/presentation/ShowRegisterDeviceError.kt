/*
 * Reports a failed device registration to analytics and shows the same server-error message
 * whatever the throwable was.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.main_page.R

fun MainPageVM.showRegisterDeviceError(e: Throwable) {
    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.registerDevice, e)
    _state.value =
        MainPageState.ShowErrorMessage(resourceHelper.getString(R.string.dialog_error_server))
}
