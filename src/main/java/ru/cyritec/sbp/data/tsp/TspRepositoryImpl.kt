/*
 * Fetches TSP records from the SBP API, keeps a local copy in the database, and serves that copy
 * back with an optional name filter. getAll maps the query to a request, calls the API, converts
 * each response to a Tsp and replaces the TSP table with the result. getAllCache reads that table
 * and rebuilds Tsp objects, so it returns whatever the last getAll stored. All flows are cold and
 * run their work on Dispatchers.IO only when collected.
 */
package ru.cyritec.sbp.data.tsp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.tsp.TspData
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.request.GetTspRequest
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.domain.entity.QrType
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.entity.TspQuery
import ru.cyritec.sbp.domain.repository.TspRepository

internal class TspRepositoryImpl(
    private val dataBase: DBHelper,
    private val retro: NetworkClient,
    private val responseMapper: Mapper<TspResponse, Tsp>,
    private val requestMapper: Mapper<TspQuery?, GetTspRequest>
) :
    TspRepository {
    /**
     * Stores qrType as the enum constant's name, which getAllCache turns back into a QrType with
     * valueOf.
     */
    private fun saveBd(tsps: List<Tsp>): List<TspData> = tsps.map {
        TspData(
            id = it.id,
            companyId = it.companyId,
            name = it.name,
            qrType = it.qrType.name,
            account = it.account
        )
    }

    /**
     * The request is built once, when the method is called. The network call happens only when the
     * returned flow is collected.
     */
    override fun getAll(query: TspQuery?): Flow<List<Tsp>> {
        val request = requestMapper.transform(query)

        return flowOf(value = request)
            .flatMapLatest {
                retro
                    .getClientSingle(SbpAPI::class.java)
                    .getTspList(request = it)
                    .asFlow()
            }
            .map { it.data }
            .map { it.map(responseMapper::transform) }
            .onEach {
                // Clears the TSP table before writing, so the stored rows come from this response
                // only.
                dataBase.deleteAllEntriesFromDB(DBEnum.TSP)
                dataBase.writeDB(saveBd(it), DBEnum.TSP)
            }
            .flowOn(Dispatchers.IO)
    }

    override fun getAllCache(query: TspQuery?): Flow<List<Tsp>> {
        // Emits a single list that reflects the table at collection time.
        return flowOf(value = DBEnum.TSP)
            .map(dataBase::readAllEntriesFromDB)
            .map { it as List<TspData>? ?: emptyList() }
            .map {
                it.map { tsp ->
                    Tsp(
                        id = tsp.id,
                        companyId = tsp.companyId,
                        name = tsp.name,
                        qrType = QrType.valueOf(tsp.qrType),
                        account = tsp.account
                    )
                }
            }
            .map {
                // If query or its name is null, the filter uses "", and contains("") is true for
                // every name, so all rows pass. Otherwise the match is a case-sensitive substring
                // test.
                it.filter { tsp -> tsp.name.contains(query?.name ?: "") }
            }
            .flowOn(Dispatchers.IO)
    }

    override fun removeAll(): Flow<Boolean> {
        // Emits true once the delete call has returned.
        return flowOf(value = true)
            .onEach { dataBase.deleteAllEntriesFromDB(DBEnum.TSP) }
            .flowOn(Dispatchers.IO)
    }

}
