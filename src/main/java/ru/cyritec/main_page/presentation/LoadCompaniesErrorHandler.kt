/*
 * Turns a failed company load into a main page state. It first logs the error to analytics, then
 * picks a state by exception type and writes it to vm._state. Network failures and support-worthy
 * load failures become error messages, and result-code failures become maintenance or
 * authorization.
 */
package ru.cyritec.main_page.presentation

import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.domain.exception.CompaniesLoadException
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.response.ResponseException
import ru.cyritec.main_page.R

class LoadCompaniesErrorHandler(private val vm: MainPageVM) {
    suspend operator fun invoke(collector: FlowCollector<List<Company>>, e: Throwable) {
        // Records the failure under the same loadCompanies action that LoadCompaniesSuccessHandler
        // ends on success.
        AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.loadCompanies, e)

        // Both kinds of network failure share one message, and any exception not matched here
        // shows its toString text, which is usually the class name plus the message.
        when (e) {
            is CompaniesLoadException -> vm._state.value =
                MainPageState.ShowErrorMessage(vm.resourceHelper.getString(R.string.go_support))
            is ConnectException -> vm._state.value =
                MainPageState.ShowErrorMessage(vm.resourceHelper.getString(R.string.dialog_error_network))
            is UnknownHostException -> vm._state.value =
                MainPageState.ShowErrorMessage(vm.resourceHelper.getString(R.string.dialog_error_network))
            is ResponseException.ResultCodeException -> {
                // 99999 signals that the service is under maintenance
                if (e.resultCode == 99999L) vm._state.value =
                    MainPageState.Maintenance(e.message)
                else vm._state.value = MainPageState.OpenAuthorization
            }
            else -> vm._state.value = MainPageState.ShowErrorMessage(e.toString())
        }
    }
}
