/*
 * Looks up currency transaction codes for a payment and returns them as dictionary Items. The
 * payment is mapped to a request and sent through the DirectoryAPI client. The response is turned
 * into a flow by asFlow, and each entry is mapped to an Item.
 */
package ru.cyritec.directory.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.directory.api.DirectoryAPI
import ru.cyritec.directory.entities.request.CurrencyTransactionCodeRequest
import ru.cyritec.directory.entities.response.CurrencyTransactionCodeResponse
import ru.cyritec.directory.repository.CurrencyTransactionCodePaymentRepository

class CurrencyTransactionCodeRepositoryImpl(
    private val retro: NetworkClient,
    private val requestMapper: Mapper<PaymentEntity, CurrencyTransactionCodeRequest>,
    private val responseMapper: Mapper<CurrencyTransactionCodeResponse, Item>,
) : CurrencyTransactionCodePaymentRepository {
    /**
     * flowOf emits only the one query, so flatMapConcat makes a single network call.
     * flowOn(Dispatchers.IO) moves every upstream step, including both mappers, onto the IO
     * dispatcher.
     */
    override fun getAll(query: PaymentEntity): Flow<List<Item>> =
        flowOf(query)
            .map { requestMapper.transform(it) }
            .flatMapConcat { request ->
                retro.getClientSingle(DirectoryAPI::class.java)
                    .getCurrencyTransactionCodes(request)
                    .asFlow()
            }
            .map { dto ->
                dto.arrayData.map { responseMapper.transform(it) }
            }
            .flowOn(Dispatchers.IO)
}
