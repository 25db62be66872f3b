/*
 * Reads, creates and updates QR entries through the SbpAPI service obtained from NetworkClient,
 * mapping domain queries and Qr objects to request types and QrResponse back to Qr. Each method
 * builds a cold flow: one value goes in, the service is fetched inside the flow, the call's result
 * is turned into a flow with asFlow, and responseMapper produces domain objects.
 * flowOn(Dispatchers.IO) moves all upstream stages off the collector's dispatcher.
 */
package ru.cyritec.sbp.data.qr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.Response as BaseResponse
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.request.CreateQrRequest
import ru.cyritec.sbp.data.service.request.GetQrRequest
import ru.cyritec.sbp.data.service.response.QrResponse
import ru.cyritec.sbp.data.service.response.SbpPageResponse
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrQuery
import ru.cyritec.sbp.domain.repository.QrRepository

/**
 * Реализация [QrRepository]
 *
 * @property retro Обертка над Retrofit
 * @property queryMapper Трансформер запроса
 * @property responseMapper Трансформер ответа
 */
class QrRepositoryImpl(
    private val retro: NetworkClient,
    private val queryMapper: Mapper<QrQuery, GetQrRequest>,
    private val responseMapper: Mapper<QrResponse, Qr>,
    private val requestMapper: Mapper<Qr, CreateQrRequest>
) : QrRepository {
    override suspend fun getAll(query: QrQuery): Flow<List<Qr>> {
        // The query is mapped inside the flow, so queryMapper runs on IO and only when collected.
        return flowOf(query)
            .map(queryMapper::transform)
            .transform { query: GetQrRequest ->
                val service = retro.getClientSingle(SbpAPI::class.java)
                // flowOf supplies a single query, so the following flatMapLatest never cancels an
                // earlier inner flow; each page of, say, three QrResponse items maps to a list of
                // three Qr.
                emit(service.getQrList(filter = query))
            }
            .flatMapLatest { it.asFlow() }
            .map { page: SbpPageResponse<QrResponse> -> page.data.map(responseMapper::transform) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun set(entity: Qr): Flow<Qr> {
        // Mapping runs eagerly on the caller's dispatcher, so a mapper exception is thrown by set
        // itself rather than through the flow.
        val request = requestMapper.transform(entity)
        val response = flowOf(request)
            .flatMapLatest { req ->
                val service = retro.getClientSingle(SbpAPI::class.java)
                service.createQr(req).asFlow()
            }
            .map { responseMapper.transform(it) }
            .flowOn(Dispatchers.IO)
        // Nothing is sent until collection, and each collection repeats the request.
        return response
    }

    override suspend fun update(entity: Qr): Flow<Qr> {
        val request = requestMapper.transform(entity)
        val response = flowOf(request)
            .flatMapLatest { req ->
                val service = retro.getClientSingle(SbpAPI::class.java)
                // Same pipeline as set; only the API call differs.
                service.updateQr(req).asFlow()
            }
            .map { responseMapper.transform(it) }
            .flowOn(Dispatchers.IO)
        return response
    }
}
