/*
 * Declares suspend operations for company data: list fetches, group companies with their balances,
 * lookup by id, loading a company's services, and saving, updating and deleting companies.
 */
package ru.cyritec.base_interfaces.companies

import ru.cyritec.base_interfaces.services.Service

interface CompaniesRepo {

    suspend fun getCompaniesList(): Pair<Int, List<Company>>
    suspend fun getCashedCompaniesList(): List<Company>?
    suspend fun getGroupInfoCompanies(body: List<ClientInfoRequestUser>): GroupInfos?
    suspend fun getGroupCompaniesList(): Pair<List<CompanyGroup>, List<BalanceGroup>?>
    suspend fun getGroupCompanies(): GroupResponse?
    suspend fun findCompany(id: Long): Company?
    suspend fun deleteAllCompanies()
    suspend fun loadServices(companyId: String): List<Service>
    suspend fun saveCompany(company: Company): Long?
    suspend fun deleteCompany(id: Long)
    suspend fun updateCompany(company: Company)
}
