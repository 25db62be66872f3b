package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.response.Response

/**
 * Emits a copy marked isAuthorizedMobile only on Success; Exception and Error both throw,
 * emitting nothing.
 */
suspend fun FlowCollector<Company>.emitRegisteredCompany(vm: MainPageVM, company: Company) {
    when (val registered =
        vm.useCase.registerDevice(company.userId)) {
        is Response.Success -> emit(
            company.copy(
                isAuthorizedMobile = true,
            ),
        )
        is Response.Exception -> throw Exception()
        is Response.Error -> throw Exception()
    }
}
