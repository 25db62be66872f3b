/*
 * Use case that hands company and service queries to the companies repository.
 */
package ru.cyritec.filters.domain.company

import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.data_companies.CompaniesRepoImpl

class GetCompaniesUseCase(
    private val repo: CompaniesRepoImpl
) {
    suspend fun getCashedCompanies(userId: String): List<Company> {
        // Keeps only the second element of the pair the repository returns.
        return repo.getCompaniesList().second
    }

    suspend fun loadServices(companyId: String): List<Service> {
        return repo.loadServices(companyId)
    }

}
