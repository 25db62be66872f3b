/*
 * Persists one company by wrapping it in a single-element list for saveCompanies.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.base_interfaces.companies.Company

suspend fun MainPageVM.saveCompanyOnLaunch(it: Company) {
    useCase.saveCompanies(listOf(it))
}
