package ru.cyritec.main_page.presentation

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.companies.Company

/**
 * Активация контракта прошла успешно.
 * */
internal fun MainPageVM.activateContractEnd(company: Company) {
    // Closes the activateContract analytics action opened in activateContractStart.
    AnalyticsUtil.endAction(
        AnalyticsEvents.Screens.Auth.activateContract
    )
    // The copy sets isAllowActivate to false before the company is passed on.
    val oneCompany = company.copy(
        isAllowActivate = false
    )
    oneCompany(oneCompany)
}
