/*
 * Gives callers one entry point for companies: fetching the list with a count, reading and saving
 * stored companies, and requesting group info. Device registration goes through
 * RegisterDeviceUseCase rather than the repository. Each call is a suspend function that forwards
 * straight to its dependency.
 */
package ru.cyritec.main_page.domain.companies

import ru.cyritec.base_interfaces.companies.ClientInfoRequestUser
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.GroupInfos
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.base_interfaces.register_device.RegisterDeviceResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_companies.CompaniesRepoImpl
import ru.cyritec.main_page.domain.device.RegisterDeviceUseCase

class GetCompaniesListUseCase constructor(
    private val repo: CompaniesRepoImpl,
    private val registerDeviceUseCase: RegisterDeviceUseCase
) {
    /**
     * The Int in the pair comes from the repository unchanged; this class does not check it
     * against the list size.
     */
    suspend fun getCompanies(): Pair<Int, List<Company>> {
        return repo.getCompaniesList()
    }

    suspend fun getCompaniesFromDb(): List<Company> {
        return repo.getCashedCompaniesList()
    }

    suspend fun saveCompanies(
        companies: List<Company>
    ) {
        // Companies are saved one by one in list order; an empty list makes no repository call.
        companies.forEach { company ->
            repo.saveCompany(company)
        }
    }

    suspend fun registerDevice(userId: Long): Response<RegisterDeviceResult>{
        return registerDeviceUseCase.registerDevice(userId)
    }

    suspend fun getGroupInfoCompanies(body: List<ClientInfoRequestUser>): GroupInfos? {
        return repo.getGroupInfoCompanies(body)
    }
    
    suspend fun getGroupCompanies(): GroupResponse? {
        return repo.getGroupCompanies()
    }
}
