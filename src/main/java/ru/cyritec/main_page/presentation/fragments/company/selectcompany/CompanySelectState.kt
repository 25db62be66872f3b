/*
 * Lists the states the company-selection screen reacts to. These are loading flags for the list
 * overlay, full-screen progress with an optional caption, an error message, and navigation to a
 * company, to authorization, or to a company's blocked-authorization screen.
 */
package ru.cyritec.main_page.presentation.fragments.company.selectcompany

import ru.cyritec.base_interfaces.companies.Company

sealed class CompanySelectState {

    data class ShowErrorMessage(
        val message: String,
    ) : CompanySelectState()

    data class Loading(
        val state: Boolean
    ) : CompanySelectState()

    data class FullLoading(
        val state: Boolean,
        val text: String? = null
    ) : CompanySelectState()

    data class OpenCompany(
        val company: Company
    ) : CompanySelectState()

    data class OpenAuthorizationBlocked(
        val company: Company
    ) : CompanySelectState()

    object OpenAuthorization : CompanySelectState()
}
