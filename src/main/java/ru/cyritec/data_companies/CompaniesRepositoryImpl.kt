/*
 * Fetches the company list for the user boxes stored in prefs and exposes it as a flow. The boxes
 * become a request body, the network data source loads it, and a successful response's items go
 * through the response mapper into domain companies. Error results and failures end the flow with
 * an exception, and the upstream work runs on the IO dispatcher.
 */
package ru.cyritec.data_companies

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.UserBox
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.companies.ClientsRequestBody
import ru.cyritec.base_interfaces.companies.CompaniesRepository
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.response.ResponseException
import ru.cyritec.data_companies.entities.ApiResponse
import ru.cyritec.data_companies.entities.CompaniesListResponse
import ru.cyritec.data_companies.repos.datasources.network.CompaniesNetDS

class CompaniesRepositoryImpl(
    private val dataSourceNet: CompaniesNetDS,
    private val prefs: Prefs,

    private val requestMapper: Mapper<List<UserBox>, ClientsRequestBody>,
    private val responseMapper: Mapper<List<CompaniesListResponse>, List<Company>>,
) : CompaniesRepository {

    override fun get(id: Long): Flow<Company> {
        TODO("Not yet implemented")
    }

    override fun getAll(): Flow<List<Company>> {
        // The boxes are read when getAll is called, not when the flow is collected, so a later
        // collection reuses this snapshot.
        val res = prefs.getUserBoxes()
        return flowOf(res)
            .map(requestMapper::transform)
            .flatMapLatest {
                flow {
                    // A null items list is emitted as an empty list.
                    when (val response = dataSourceNet.loadData(it)) {
                        is ApiResponse.Success -> emit(response.items.orEmpty())
                        is ApiResponse.Error -> {
                            // The API error code is widened to Long and, with the message, ends
                            // the flow.
                            throw ResponseException.ResultCodeException(
                                response.errorCode.toLong(),
                                response.errorMessage
                            )
                        }
                        is ApiResponse.Exception -> {
                            // A wrapped failure is rethrown unchanged to the collector.
                            throw response.exception
                        }
                    }
                }
            }
            .map(responseMapper::transform)
            .flowOn(Dispatchers.IO)
    }
}
