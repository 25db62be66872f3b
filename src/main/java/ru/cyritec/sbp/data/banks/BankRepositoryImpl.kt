/*
 * Fetches the general SBP bank list as a cold Flow of BankDetails. The request path matches
 * BankNspkRepositoryImpl, except that conversion goes through the injected mapper instead of being
 * built inline. The client is lifted into a flow, and flatMapLatest replaces it with the
 * getAllBanks call. Then each element of data is transformed, all on the IO dispatcher.
 */
package ru.cyritec.sbp.data.banks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.response.BankResponse
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.repository.BankRepository

class BankRepositoryImpl(
    private val service: NetworkClient,
    responseMapper: Mapper<BankResponse, BankDetails>
) : BankRepository {

    private val responseMapper: Mapper<BankResponse, BankDetails> = responseMapper

    override fun getAll(): Flow<List<BankDetails>> {
        return flowOf(service)
            .flatMapLatest {
                it.getClientSingle(SbpAPI::class.java)
                    .getAllBanks()
                    .asFlow()
            }.map { response ->
                response.data.map {
                    // Elements are mapped one by one in response order, and an empty data list
                    // yields an empty list.
                    responseMapper.transform(it)
                }
            }
            .flowOn(Dispatchers.IO)
    }
}
