/*
 * Wraps the CompaniesListAPI endpoints, asking the NetworkClient for the API client on each call,
 * and turns every HTTP response into a result wrapper. A nonzero resultCode in the body becomes an
 * Error with that code and resultMessage, and a zero code with a resultObject becomes Success. Any
 * other case falls through to an Error built from the raw response's HTTP code and message. Group
 * company responses have their balance lists reordered by sortedBalance before they are returned.
 * Only loadCompanyWithServicesData turns thrown exceptions into a result; the other methods let
 * them reach the caller.
 */
package ru.cyritec.data_companies.repos.datasources.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.companies.BalanceGroupResponse
import ru.cyritec.base_interfaces.companies.ClientInfoRequestUser
import ru.cyritec.base_interfaces.companies.ClientRequestUser
import ru.cyritec.base_interfaces.companies.ClientsRequestBody
import ru.cyritec.base_interfaces.companies.CompaniesGroupResponse
import ru.cyritec.base_interfaces.companies.GroupInfos
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.data_companies.CompaniesListAPI
import ru.cyritec.data_companies.entities.ApiCompanyServices
import ru.cyritec.data_companies.entities.ApiGroupCompanyResponse
import ru.cyritec.data_companies.entities.ApiGroupInfoCompanyResponse
import ru.cyritec.data_companies.entities.ApiGroupResponse
import ru.cyritec.data_companies.entities.ApiResponse
import ru.cyritec.data_companies.entities.company.CompanyServicesResponse
import kotlin.coroutines.cancellation.CancellationException

class CompaniesNetDS(
    private val retro: NetworkClient
) {
    /**
     * The Success payload is resultObject.arrayData. A 2xx response with a null body, or a zero
     * resultCode with a null resultObject, falls through to the final Error, so that Error can
     * carry a success HTTP code.
     */
    suspend fun loadData(body: ClientsRequestBody): ApiResponse<*> {
        val resp = retro.getClientSingle(CompaniesListAPI::class.java).getData(body)
        // The returns inside let leave the whole function, not just the lambda, which is why the
        // fallback Error is reached only when nothing matched.
        if (resp.isSuccessful) resp.body()?.let { body ->
            if (body.resultCode != 0L)
                return ApiResponse.Error(body.resultCode.toInt(), body.resultMessage)
            body.resultObject?.let { return ApiResponse.Success<Any>(it.arrayData) }
        }
        return resp.raw().let {
            ApiResponse.Error(it.code, it.message)
        }
    }

    /**
     * Returns the whole response with every balance list reordered: each group's summary, each
     * company inside a group, and the top-level companies.
     */
    suspend fun loadGroupCompanyData(
        body: List<ClientRequestUser>
    ): ApiGroupCompanyResponse<GroupResponse> {
        val resp = retro.getClientSingle(CompaniesListAPI::class.java).getGroupData(body)
        if (resp.isSuccessful) resp.body()?.let { body ->
            if (body.resultCode != 0L)
                return ApiGroupCompanyResponse.Error(body.resultCode.toInt(), body.resultMessage)
            else body.resultObject?.let { response ->
                return ApiGroupCompanyResponse.Success(
                    response.copy(
                        groupCompanies = response.groupCompanies.map {
                            // A null summary becomes an empty list, while null company balances
                            // below stay null because sortedBalance passes null through.
                            val sortedSummaryBalance = sortedBalance(it.summaryBalances) ?: emptyList()
                            it.copy(companies = it.companies.map { companiesGroup ->
                                companiesGroup.copy(
                                    balances = sortedBalance(companiesGroup.balances)
                                )
                            }, summaryBalances = sortedSummaryBalance)
                        },
                        companies = response.companies.map {
                            it.copy(
                                balances = sortedBalance(it.balances)

                            )
                        }
                    )
                )
            }
        }
        return resp.raw().let {
            ApiGroupCompanyResponse.Error(it.code, it.message)
        }
    }


    // Balances in the priority currencies come first, in priority order; the rest keep their order.
    private fun sortedBalance(balance: List<BalanceGroupResponse>?): List<BalanceGroupResponse>? {
        if (balance == null) return null
        // The check below scans only the short priority currency list, so the cost stays linear in
        // the list size.
        val sortedList = mutableListOf<BalanceGroupResponse>()
        // groupBy keeps the input order inside each currency, so [978 a, 810 b, 978 c] becomes
        // [810 b, 978 a, 978 c].
        val result = balance.groupBy { it.currencyCode }
        // mapNotNull skips priority currencies that have no balances. An empty input gives an
        // empty list, and a list with no priority currency comes back in its original order.
        sortedList.addAll(SORT_PRIORITIES_CURRENCY.mapNotNull { priorityCurrency ->
            result[priorityCurrency]
        }.flatten())
        balance.forEach {
            // The currency decides membership, so every non-priority balance is kept, equal ones
            // included. For example, [EUR a, X b, USD c, X b] becomes [USD c, EUR a, X b, X b].
            // Duplicates in a priority currency are all kept, because they arrive through groupBy.
            if (it.currencyCode !in SORT_PRIORITIES_CURRENCY) sortedList.add(it)
        }
        return sortedList

    }

    /**
     * Calls the same endpoint as loadGroupCompanyData with a one-element list but skips sorting.
     * The first element holds the companies of all groups flattened in group order, and the second
     * holds all group summary balances. Top-level response.companies are not included.
     */
    suspend fun loadGroupData(body: ClientRequestUser): ApiGroupResponse<Pair<List<CompaniesGroupResponse?>, List<BalanceGroupResponse?>>> {
        val resp = retro.getClientSingle(CompaniesListAPI::class.java).getGroupData(listOf(body))
        if (resp.isSuccessful) resp.body()?.let { body ->
            if (body.resultCode != 0L)
                return ApiGroupResponse.Error(body.resultCode.toInt(), body.resultMessage)
            else body.resultObject?.let { result ->
                return ApiGroupResponse.Success(
                    result.groupCompanies.map { it.companies }.flatten() to result.groupCompanies.map { it.summaryBalances }
                        .flatten()
                )
            }
        }
        return resp.raw().let {
            ApiGroupResponse.Error(it.code, it.message)
        }
    }


    /**
     * Passes resultObject through unchanged, with no sorting or reshaping.
     */
    suspend fun loadInfoCompanyData(
        body: List<ClientInfoRequestUser>
    ): ApiGroupInfoCompanyResponse<GroupInfos> {
        val resp = retro.getClientSingle(CompaniesListAPI::class.java).getDetailsInfo(body)
        if (resp.isSuccessful) resp.body()?.let { body ->
            if (body.resultCode != 0L)
                return ApiGroupInfoCompanyResponse.Error(body.resultCode.toInt(), body.resultMessage)
            else body.resultObject?.let { result ->
                return ApiGroupInfoCompanyResponse.Success(result)
            }
        }
        return resp.raw().let {
            ApiGroupInfoCompanyResponse.Error(it.code, it.message)
        }
    }

    suspend fun loadCompanyWithServicesData(
        companyId: String
    ): ApiCompanyServices<CompanyServicesResponse> {
        // Failures while building the client, calling or reading the response become
        // ApiCompanyServices.Exception instead of propagating.
        return try {
            val response = retro
                .getClientSingle(CompaniesListAPI::class.java)
                .getCompanyServicesData(companyId)
            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.resultCode != 0L) {
                        return ApiCompanyServices.Error(it.resultCode.toInt(), it.resultMessage)
                    }
                    it.resultObject?.let { servicesResult ->
                        return ApiCompanyServices.Success(servicesResult)
                    }
                }
            }
            // As the last expression of try, this Error is the value returned when no branch above
            // returned early.
            response.raw().let {
                ApiCompanyServices.Error(it.code, it.message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiCompanyServices.Exception(e)
        }
    }

    /**
     * The order of this list sets the order in which priority currencies appear in sortedBalance
     * output.
     */
    companion object {
        // ISO 4217 numeric codes: RUB, USD, EUR
        val SORT_PRIORITIES_CURRENCY =
            listOf(
                "810",
                "840",
                "978"
            )
    }


}
