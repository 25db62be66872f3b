/*
 * Closes the company-load analytics action, then passes a single company to vm.oneCompany and any
 * other list, including an empty one, to vm.manyCompany.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.companies.Company

class LoadCompaniesSuccessHandler(private val vm: MainPageVM) {
    suspend operator fun invoke(list: List<Company>) {
        AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.loadCompanies)
        if (list.size == 1) vm.oneCompany(list.first())
        else vm.manyCompany(list)
    }
}
