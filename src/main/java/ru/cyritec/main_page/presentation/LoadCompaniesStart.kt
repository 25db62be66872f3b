/*
 * Starts the company load: opens its analytics action and switches the screen to loading.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil

/**
 * Загрузка организаций.
 * */
internal fun MainPageVM.loadCompaniesStart() {
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.loadCompanies)
    _state.value =
        MainPageState.Loading(true)
}
