/*
 * Fetches the NSPK bank list from the SBP API as a cold Flow and turns each entry into a
 * BankDetails. The network client is wrapped in a one-element flow, and flatMapLatest swaps it for
 * the flow of the API call. map then converts the response, and flowOn runs both the request and
 * the mapping on the IO dispatcher. Each new collection calls getNspkBanks again.
 */
package ru.cyritec.sbp.data.banks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.repository.BankRepository

class BankNspkRepositoryImpl(private val service: NetworkClient) : BankRepository {

    override fun getAll(): Flow<List<BankDetails>> {
        return flowOf(service)
            .flatMapLatest {
                it.getClientSingle(SbpAPI::class.java)
                    .getNspkBanks()
                    .asFlow()
            }.map { response ->
                // NSPK banks have no own id, so the BIC serves as one
                response.arrayData.map {
                    // Unlike BankResponseMapper, this path also fills corrAccount, straight from
                    // the response.
                    BankDetails(
                        id = it.bic,
                        name = it.name,
                        bic = it.bic,
                        corrAccount = it.corrAccount
                    )
                }
            }
            .flowOn(Dispatchers.IO)
    }

}
