/*
 * Opens the device-registration analytics action and shows a loading state with the
 * activate-device text; completeRegisterDevice and showRegisterDeviceError close that action.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.main_page.R

fun MainPageVM.startRegisterDeviceLoading() {
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.registerDevice)
    _state.value =
        MainPageState.Loading(
            true,
            resourceHelper.getString(
                R.string.company_activate_device
            )
        )
}
