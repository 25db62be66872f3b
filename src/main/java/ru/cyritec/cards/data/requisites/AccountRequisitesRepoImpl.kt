/*
 * Builds bank requisites for a bill and turns them into share info. get maps the bill to a
 * request, fills currency fields for currency bills, posts the request to the requisites API and
 * maps the reply with responseMapper. The currency fields come from a supplied request or from a
 * second API call keyed by the company id in CompanyStorage.
 */
package ru.cyritec.cards.data.requisites

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.data.requisites.request.RequisitesCurrencyRequest
import ru.cyritec.cards.data.requisites.request.RequisitesRequest
import ru.cyritec.cards.data.requisites.response.RequisitesResponse

internal class AccountRequisitesRepoImpl(
    private val service: NetworkClient,
    private val requestMapper: Mapper<Bill, RequisitesRequest>,
    private val responseMapper: Mapper<RequisitesResponse, ShareInfo>,
) : AccountRequisitesRepo {

    /**
     * flowOn(Dispatchers.IO) at the end moves the mapping and both network calls off the
     * collector's context.
     */
    override fun get(bill: Bill, currencyRequisites: RequisitesRequest?): Flow<ShareInfo> =
        flowOf(bill)
            .map(requestMapper::transform)
            .flatMapLatest {
                // Currency bills need the extra currency requisites, loaded unless already supplied
                when {
                    !bill.isCurrency -> flowOf(it)
                    // A supplied currencyRequisites replaces the freshly mapped request entirely,
                    // so its number and other fields are sent, not the bill's.
                    currencyRequisites != null -> flowOf(currencyRequisites)
                    else -> getCurrency(it)
                }
            }
            .flatMapLatest { request ->
                service.getClientSingle(RequisitesAPI::class.java)
                    .get(request)
                    .asFlow()
            }
            .map(responseMapper::transform)
            .flowOn(Dispatchers.IO)

    /**
     * Unlike get, no flowOn is applied here, so the call runs in the collector's context.
     */
    override fun getCurrency(bill: Bill): Flow<RequisitesRequest> {
        // The bill is mapped when getCurrency is called, not when the flow is collected.
        val request = requestMapper.transform(bill)
        // A non-numeric companyId becomes null in the currency request. The reply overwrites only
        // nameEng, bankNameEng, SWIFT and bankAddress, and other fields keep their mapped values.
        return flowOf(request)
            .map { RequisitesCurrencyRequest(CompanyStorage.companyId.toLongOrNull(), it.number) }
            .flatMapLatest { currencyRequest ->
                service.getClientSingle(RequisitesAPI::class.java)
                    .getCurrency(currencyRequest)
                    .asFlow()
            }
            .map { response ->
                request.copy(
                    nameEng = response.nameEng,
                    bankNameEng = response.bank,
                    SWIFT = response.SWIFT,
                    bankAddress = response.bankAddress,
                )
            }
    }

    /**
     * Repeats the public getCurrency steps for an already mapped request, so get does not map the
     * bill twice.
     */
    private fun getCurrency(request: RequisitesRequest): Flow<RequisitesRequest> =
        flowOf(request)
            .map { RequisitesCurrencyRequest(CompanyStorage.companyId.toLongOrNull(), it.number) }
            .flatMapLatest { currencyRequest ->
                service.getClientSingle(RequisitesAPI::class.java)
                    .getCurrency(currencyRequest)
                    .asFlow()
            }
            .map { response ->
                request.copy(
                    nameEng = response.nameEng,
                    bankNameEng = response.bank,
                    SWIFT = response.SWIFT,
                    bankAddress = response.bankAddress,
                )
            }

}
