/*
 * Loads a company's contractor pages by search text, as contractors or as extra items; only the
 * extra variant accepts a null search.
 */
package ru.cyritec.filters.data.repos

import ru.cyritec.base_interfaces.contactor.Contractor
import ru.cyritec.base_interfaces.filters.ItemExtra
import ru.cyritec.base_interfaces.page.BasePage

interface ContractorRepoImpl {
    suspend fun getContractors(companyId: String, search: String): BasePage<Contractor>
    suspend fun getExtraContractors(companyId: String, search: String?): BasePage<ItemExtra>
}
