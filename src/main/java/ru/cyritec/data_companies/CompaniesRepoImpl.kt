/*
 * Serves company data by sending local operations (save, update, find, delete, cached list) to a
 * database data source and remote loads to a network data source. Network requests are keyed by
 * user and box ids read from Prefs: either every stored user box or only the current user. Each
 * API result type is turned into a domain value, such as a status-code pair, a nullable response
 * or empty lists, so callers never see the raw response types.
 */
package ru.cyritec.data_companies

import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base_interfaces.companies.BalanceGroup
import ru.cyritec.base_interfaces.companies.ClientInfoRequestUser
import ru.cyritec.base_interfaces.companies.ClientRequestUser
import ru.cyritec.base_interfaces.companies.ClientsRequestBody
import ru.cyritec.base_interfaces.companies.CompaniesRepo
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.CompanyGroup
import ru.cyritec.base_interfaces.companies.GroupInfos
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.base_interfaces.services.Service
import ru.cyritec.data_companies.entities.ApiCompanyServices
import ru.cyritec.data_companies.entities.ApiGroupCompanyResponse
import ru.cyritec.data_companies.entities.ApiGroupInfoCompanyResponse
import ru.cyritec.data_companies.entities.ApiGroupResponse
import ru.cyritec.data_companies.entities.ApiResponse
import ru.cyritec.data_companies.mappers.CompaniesListConverter
import ru.cyritec.data_companies.repos.datasources.db.CompaniesDBDS
import ru.cyritec.data_companies.repos.datasources.network.CompaniesNetDS

class CompaniesRepoImpl(
    private val dataSourceDB: CompaniesDBDS,
    private val dataSourceNet: CompaniesNetDS,
    private val prefs: Prefs
) : CompaniesRepo {

    override suspend fun deleteAllCompanies() = dataSourceDB.deleteAllData()

    override suspend fun deleteCompany(id: Long) = dataSourceDB.deleteData(id)

    override suspend fun findCompany(id: Long) = dataSourceDB.findData(id)

    /**
     * The unchecked cast relies on loadData returning CompanyData rows. The stored baseName,
     * baseTin and baseRvc become shortName, tin and rvc.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCashedCompaniesList() = (dataSourceDB.loadData() as List<CompanyData>).map { companyEntity ->
        Company(
            isGroupCompany = companyEntity.isGroup,
            isAuthorizedMobile = companyEntity.isAuth,
            isMcbbServiceEnabled = companyEntity.isMcbbServiceEnabled,
            registeredAddress = companyEntity.registeredAddress,
            isDeviceBlocked = companyEntity.isDeviceBlocked,
            isAllowActivate = companyEntity.isAllowActivate,
            isResident = companyEntity.isResident,
            shortName = companyEntity.baseName,
            tin = companyEntity.baseTin,
            rvc = companyEntity.baseRvc,
            companyId = companyEntity.companyId,
            userId = companyEntity.userId,
            boxId = companyEntity.boxId
        )
    }

    /**
     * Returns a status code with the companies. The code is 401 when no user boxes are stored (no
     * request is sent), 200 when a success has at least one item, 403 when its items are null or
     * empty, the server's code on Error and 400 on Exception. The list is empty in every case
     * except 200.
     */
    override suspend fun getCompaniesList(): Pair<Int, List<Company>> {
        val users = prefs.getUserBoxes().map { userBox ->
            ClientRequestUser(
                userId = userBox.vboUserId,
                boxId = userBox.vboBoxId
            )
        }
        if (users.isEmpty()) return Pair(401, listOf())

        val response = dataSourceNet.loadData(ClientsRequestBody(users))
        return when (response) {
            is ApiResponse.Success -> {
                val companies = response.items?.map { item ->
                    CompaniesListConverter.companiesRequestToList(item)
                }
                // For example, a success with items = null gives companies = null, so the result
                // is Pair(403, emptyList()).
                Pair(if (! companies.isNullOrEmpty()) 200 else 403, companies ?: listOf())
            }
            is ApiResponse.Error -> Pair(response.errorCode, listOf())
            is ApiResponse.Exception -> Pair(400, listOf())
        }
    }

    /**
     * Returns null when no user boxes are stored or the call fails. On success, the response
     * itself is changed before it is returned: each group's idRoot becomes the companyId of the
     * first company flagged isGroupCompany, or null if no company is flagged.
     */
    override suspend fun getGroupCompanies(): GroupResponse? {
        val users = prefs.getUserBoxes().map { userBox ->
            ClientRequestUser(
                userId = userBox.vboUserId,
                boxId = userBox.vboBoxId
            )
        }
        if (users.isEmpty()) return null
        // Makes a field-for-field copy of users, so the request carries the same ids.
        val mappedUsers = users.map { clientRequestUser ->
            ClientRequestUser(
                userId = clientRequestUser.userId,
                boxId = clientRequestUser.boxId
            )
        }

        when (val response = dataSourceNet.loadGroupCompanyData(mappedUsers)) {
            is ApiGroupCompanyResponse.Success -> {
                val data = response.item
                data.groupCompanies.forEach { groupCompany ->
                    groupCompany.idRoot = groupCompany.companies.find { it.isGroupCompany }?.companyId
                }
                return data
            }
            is ApiGroupCompanyResponse.Error -> return null
            is ApiGroupCompanyResponse.Exception -> return null
        }
    }

    /**
     * Uses only the current user, and a zero user id or box id returns two empty lists without a
     * network call. On success, the first component of items is converted to companies and the
     * second to balances, element by element. Error and Exception also give two empty lists, so
     * callers cannot tell a failure from an empty result.
     */
    override suspend fun getGroupCompaniesList(): Pair<List<CompanyGroup>, List<BalanceGroup>> {
        val user = prefs.getCurrentUser()
            .takeIf { it.vboUserId != 0L && it.vboBoxId != 0L }
            ?: return Pair(arrayListOf(), arrayListOf())
        val clientRequestUser = ClientRequestUser(
            userId = user.vboUserId,
            boxId = user.vboBoxId
        )
        return when (val response = dataSourceNet.loadGroupData(clientRequestUser)) {
            is ApiGroupResponse.Success -> {
                val companies = response.items.component1().map { companiesRequest ->
                    CompaniesListConverter.companiesRequestToList(companiesRequest)
                }
                val balances = response.items.component2().map { balancesRequest ->
                    CompaniesListConverter.balancesRequestToList(balancesRequest)
                }
                Pair(companies, balances)
            }
            is ApiGroupResponse.Error -> {
                Pair(listOf(), listOf())
            }
            is ApiGroupResponse.Exception -> {
                Pair(listOf(), listOf())
            }
        }
    }

    /**
     * Passes body to the network source unchanged; only Success yields GroupInfos.
     */
    override suspend fun getGroupInfoCompanies(body: List<ClientInfoRequestUser>): GroupInfos? {
        val response = dataSourceNet.loadInfoCompanyData(body)
        return when (response) {
            is ApiGroupInfoCompanyResponse.Success -> {
                return response.item
            }
            is ApiGroupInfoCompanyResponse.Error -> null
            is ApiGroupInfoCompanyResponse.Exception -> null
        }
    }

    /**
     * A null serviceList or any non-success result gives an empty list. Each service keeps only
     * idDemand, serviceType and stateName.
     */
    override suspend fun loadServices(companyId: String): List<Service> {
        val services = dataSourceNet.loadCompanyWithServicesData(companyId)
        return when(services) {
            is ApiCompanyServices.Success -> {
                services.services.serviceList?.map {
                    Service(
                        idDemand = it.idDemand,
                        serviceType = it.serviceType,
                        stateName = it.stateName
                    )
                } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    /**
     * Saves and updates write only to the database data source and send nothing over the network.
     */
    override suspend fun saveCompany(company: Company) = dataSourceDB.saveData(company)

    override suspend fun updateCompany(company: Company) = dataSourceDB.updateData(company)

}
