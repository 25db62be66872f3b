/*
 * Defines the closed set of main-page states: a loading flag, error outcomes, maintenance, and
 * which company, notification, authorization or products screen to open; because the class is
 * sealed, a when over it can cover every case without an else branch.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.base_interfaces.companies.Company

sealed class MainPageState {
    object Error : MainPageState()
    /**
     * text is optional and is null unless given.
     */
    data class Loading(val state: Boolean, val text: String? = null) : MainPageState()
    data class ShowErrorMessage(val message: String) : MainPageState()
    object OpenAuthorization : MainPageState()
    data class OpenAuthorizationBlocked(val company: Company) : MainPageState()
    data class OpenCompany(val company: Company) : MainPageState()
    data class OpenSelectCompany(val companies: List<Company>) : MainPageState()
    data class Maintenance(val message: String) : MainPageState()
    /**
     * messageId is carried alongside the shown title and message.
     */
    data class OpenNotification(val messageId: String, val title:String, val message:String) : MainPageState()
    object OpenProducts : MainPageState()
}
