/*
 * Finishes device registration by saving the stored company in the background, closing the
 * registration analytics action, and then loading services for the given company.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.companies.Company

fun MainPageVM.completeRegisterDevice(
    scope: CoroutineScope,
    savedCompany: Company,
    company: Company
) {
    // Launched without waiting, so companyServices starts before the save has finished.
    scope.launch(Dispatchers.IO) {
        saveCompanyOnLaunch(savedCompany)
    }
    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Auth.registerDevice)
    companyServices(company)
}
