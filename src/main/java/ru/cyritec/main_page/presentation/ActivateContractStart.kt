/*
 * Begins contract activation: opens the analytics action and shows a loading state with activation
 * text.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.main_page.R

/**
 * Начало активации контракта.
 * */
internal fun MainPageVM.activateContractStart() {
    // Closed later by endAction or errorAction with the same event.
    AnalyticsUtil.startAction(
        AnalyticsEvents.Screens.Auth.activateContract
    )
    _state.value =
        MainPageState.Loading(
            state = true,
            text = resourceHelper.getString(R.string.company_activate_contract)
        )
}
