/*
 * Builds a cold flow that saves, publishes and re-emits the given company list on the IO
 * dispatcher.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.base_interfaces.companies.Company

/**
 * Сохранение и публикация списка организаций.
 *
 * [list] список организаций.
 * */
internal fun MainPageVM.loadCompaniesFlow(list: List<Company>) =
    flow {
        useCase.saveCompanies(
            list
        )
        // postValue is used because this runs off the main thread.
        companiesListLD.postValue(list)
        emit(list)
    }.flowOn(Dispatchers.IO)
