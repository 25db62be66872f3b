/*
 * Declares how one page of contractors is fetched from a given link, optionally narrowed by a
 * search string.
 */
package ru.cyritec.filters.data.repos.datasource

import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.filters.data.entities.ApiContractorResponse
import ru.cyritec.filters.data.entities.ContractorResponse

interface ContractorDataSource {
    suspend fun loadData(
        link: String,
        search: String?
    ): ApiContractorResponse<BasePage<ContractorResponse>>
}
