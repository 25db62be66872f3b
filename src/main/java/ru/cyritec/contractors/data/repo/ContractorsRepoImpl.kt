/*
 * Implements the contractor repository by wrapping each call on the network data source in a cold
 * flow that emits that call's single result. Every method has the same shape. Nothing runs when
 * the method is called, and the data source is queried only when a collector starts. flowOn moves
 * that work onto the IO dispatcher while the collector keeps its own context. The data source is
 * the only state the methods share, so they can be called in any order.
 */
package ru.cyritec.contractors.data.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.contractors.data.api.model.GroupedContractorsRequest
import ru.cyritec.contractors.data.api.service.ContractorsNetDS
import ru.cyritec.contractors.data.entities.ContractorData
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.contractors.data.entities.ContractorsSettings
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorSection

/**
 * Holds only the data source passed in. Being internal, it is reached from outside the module
 * through the ContractorsRepo interface.
 */
internal class ContractorsRepoImpl(private val dataSource: ContractorsNetDS) : ContractorsRepo {
    /**
     * Each collection re-runs the request, so collecting the same flow twice queries the data
     * source twice. An exception from the data source is not caught here and reaches the
     * collector.
     */
    override suspend fun getGroupedContractors(request: GroupedContractorsRequest): Flow<List<ContractorSection>> = flow {
        val response = dataSource.getGroupedContractors(request)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun searchContractor(query: String): Flow<List<ContractorSearch>> = flow {
        val response = dataSource.searchContractor(query)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun getContractorData(tin: String): Flow<ContractorData> = flow {
        val response = dataSource.getContractorData(tin)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun checkContractor(tin: String): Flow<Int> = flow {
        val response = dataSource.checkContractor(tin)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun createContractor(request: CreateContractorRequest): Flow<Boolean> = flow {
        val response = dataSource.createContractor(request)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun editContractor(contractor: Contractor): Flow<Boolean> = flow {
        val response = dataSource.editContractor(contractor)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun deleteContractor(contractorId: Int): Flow<Boolean> = flow {
        val response = dataSource.deleteContractor(contractorId)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun getSettings(): Flow<ContractorsSettings> = flow {
        val response = dataSource.getSettings()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun editSettings(request: ContractorsSettings): Flow<Boolean> = flow {
        val response = dataSource.editSettings(request)
        emit(response)
    }.flowOn(Dispatchers.IO)
}
