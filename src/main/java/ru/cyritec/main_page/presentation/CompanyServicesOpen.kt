/*
 * Finishes loading company services and opens the company.
 */
package ru.cyritec.main_page.presentation

import ru.cyritec.base_interfaces.companies.Company

/**
 * Завершение загрузки сервисов организации, открытие организации.
 * */
internal fun MainPageVM.companyServicesOpen(company: Company) {
    _state.value =
        MainPageState.Loading(false)
    // Written second, so it replaces Loading(false) as the final state.
    _state.value =
        MainPageState.OpenCompany(company)
}
