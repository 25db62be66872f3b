/*
 * Fetches a company's contractors through a data source and turns the result into a page of
 * contractors or of extra items. Both methods fill the company id into one shared path template,
 * pass it with the search text to the data source, then convert each record and copy the paging
 * counts. An error code or caught exception is not passed on: each yields an empty page built from
 * a content list alone.
 */
package ru.cyritec.filters.data.repos

import ru.cyritec.base_interfaces.contactor.Contractor
import ru.cyritec.base_interfaces.filters.ItemExtra
import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.filters.data.entities.ApiContractorResponse
import ru.cyritec.filters.data.repos.datasource.ContractorDataSource
import ru.cyritec.filters.mapper.ContractorConverter

internal class ContractorNetworkRepoImpl(
    private val dataSource: ContractorDataSource
) : ContractorRepoImpl {

    /**
     * The %s takes the company id; for id 42 the link becomes
     * vbo-api/api/v2/companies/42/contractors/.
     */
    private val linkContractors = "vbo-api/api/v2/companies/%s/contractors/"

    override suspend fun getContractors(companyId: String, search: String): BasePage<Contractor> {
        val link = linkContractors.format(companyId)
        return when (val response = dataSource.loadData(link, search)) {
            is ApiContractorResponse.Success -> {
                val pageContent = response.data.content.map {
                    ContractorConverter.responseToContractor(it)
                }.toMutableList()
                BasePage(
                    content = pageContent,
                    totalElements = response.data.totalElements,
                    pageSize = response.data.pageSize,
                    pageNumber = response.data.pageNumber,
                )
            }
            is ApiContractorResponse.Error -> {
                // Error code and message are discarded, so callers see the same empty page as for
                // a search with no matches.
                BasePage(ArrayList())
            }
            is ApiContractorResponse.Exception -> {
                BasePage(ArrayList())
            }
        }
    }

    /**
     * Unlike getContractors, search may be null here and is handed to the data source unchanged.
     */
    override suspend fun getExtraContractors(companyId: String, search: String?): BasePage<ItemExtra> {
        val link = linkContractors.format(companyId)
        return when (val response = dataSource.loadData(link, search)) {
            is ApiContractorResponse.Success -> {
                // Duplicates are dropped before sorting by the extra value
                val pageContent = response.data.content.map {
                    // Duplicates are items equal by their equals method; the set keeps first-seen
                    // order and sortedBy is stable, so items with equal extra stay in that order.
                    ContractorConverter.responseToItemExtra(it)
                }.toMutableSet().sortedBy { it.extra }.toMutableList().toMutableList()
                BasePage(
                    content = pageContent,
                    totalElements = response.data.totalElements,
                    pageSize = response.data.pageSize,
                    pageNumber = response.data.pageNumber,
                )
            }
            is ApiContractorResponse.Error -> {
                BasePage(ArrayList())
            }
            is ApiContractorResponse.Exception -> {
                BasePage(ArrayList())
            }
        }
    }
}
