/*
 * Use case that fetches one page of extra contractor items for a company from the contractor
 * repository.
 */
package ru.cyritec.filters.domain.contractor

import ru.cyritec.base_interfaces.filters.ItemExtra
import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.filters.data.repos.ContractorRepoImpl

class GetContractorUseCase(
    private val repo: ContractorRepoImpl

) {
    /**
     * A null search, the default, is passed to the repository as is.
     */
    suspend fun getAgentsList(
        companyId: String,
        search: String? = null
    ): BasePage<ItemExtra> {
        return repo.getExtraContractors(companyId, search)
    }

}
