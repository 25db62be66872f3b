/*
 * Fetches the account list for a company from the SBP API as a flow of strings. The network client
 * builds the API service, its response is turned into a flow, and only its arrayData list is
 * passed on.
 */
package ru.cyritec.sbp.data.accounts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.domain.repository.AccountsRegistrationSbpRepository

internal class AccountsRegistrationSbpRepositoryImpl(
    private val service: NetworkClient,
) : AccountsRegistrationSbpRepository {

    override fun getAll(companyId: String): Flow<List<String>> {
        // Wrapping the id in flowOf defers the client lookup and request until collection, and
        // repeats them on each new collection.
        return flowOf(companyId).flatMapConcat {
            val repos = service.getClientSingle(
                SbpAPI::class.java
            )
            // With a single upstream value, flatMapConcat collects exactly one inner flow. The
            // flowOn below moves this lookup, the request and the map onto Dispatchers.Default.
            repos.getAccountsRegistration(it).asFlow()
        }.map { data -> data.arrayData }.flowOn(Dispatchers.Default)
    }

}
