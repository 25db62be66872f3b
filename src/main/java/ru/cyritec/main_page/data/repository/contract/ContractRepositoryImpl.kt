/*
 * Activates a contract by mapping the domain Contract to a request body, sending it through the
 * ContractAPI client from NetworkClient, and emitting the input Contract once the response flow
 * succeeds. Errors with backend result codes are rethrown as domain exceptions, and all of it runs
 * on the IO dispatcher.
 */
package ru.cyritec.main_page.data.repository.contract

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.exception.FailedActivateContractException
import ru.cyritec.base.domain.exception.ServiceNotConnectedException
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.contract.Contract
import ru.cyritec.base_interfaces.contract.ContractRepository
import ru.cyritec.base_interfaces.response.ResponseException
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.main_page.data.datasource.remote.contract.ContractAPI
import ru.cyritec.main_page.data.datasource.remote.contract.ContractRequest

class ContractRepositoryImpl(
    private val service: NetworkClient,
    private val mapper: Mapper<Contract, ContractRequest>
) : ContractRepository{

    override fun update(entity: Contract): Flow<Contract> {

        // Wrapping the entity in flowOf keeps the mapping and the call lazy until collection, so
        // both run inside the flowOn IO context.
        return flowOf(entity).map {
            mapper.transform(it)
        }.flatMapConcat {
            // userId comes from the unmapped entity, and what is emitted is that same input, not
            // anything parsed from the response.
            service.getClientSingle(ContractAPI::class.java).activeContract(
                userId = entity.userId,
                body = it
            ).asFlow(true).map { entity }
        }.catch { exp ->
            // Backend result codes are turned into domain exceptions
            when (exp) {
                is ResponseException.ResultCodeException -> {
                    // Any code other than 1 or 2 loses its type and becomes a plain Exception
                    // carrying the same message.
                    when (exp.resultCode) {
                        1L -> throw FailedActivateContractException()
                        2L -> throw ServiceNotConnectedException()
                        else -> {throw Exception(exp.message)}
                    }
                }
                else -> throw exp
            }
        }.flowOn(Dispatchers.IO)
    }
}
