/*
 * Handles a failed contract activation by either signalling the collector or reporting the error
 * and showing a message.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.domain.exception.ServiceNotConnectedException
import ru.cyritec.main_page.R

/**
 * Ошибка активации контракта.
 * */
internal suspend fun MainPageVM.activateContractError(collector: FlowCollector<Unit>, e: Throwable) {
    // This exception skips analytics and the error state; instead one Unit is emitted to the
    // collector.
    if (e is ServiceNotConnectedException) {
        collector.emit(Unit)
    } else {
        AnalyticsUtil.errorAction(
            AnalyticsEvents.Screens.Auth.activateContract,
            e
        )
        _state.value =
            MainPageState.ShowErrorMessage(
                resourceHelper.getString(R.string.go_support)
            )
    }
}
