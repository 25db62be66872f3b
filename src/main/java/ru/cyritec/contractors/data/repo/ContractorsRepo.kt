/*
 * Declares the contractor data operations that callers use. Each is a suspend function that
 * returns a Flow of its result. Together they cover grouped listing, search, lookup by tin,
 * create, edit and delete, plus reading and writing the settings.
 */
package ru.cyritec.contractors.data.repo

import kotlinx.coroutines.flow.Flow
import ru.cyritec.contractors.data.api.model.GroupedContractorsRequest
import ru.cyritec.contractors.data.entities.ContractorData
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.contractors.data.entities.ContractorsSettings
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorSection

interface ContractorsRepo {
    suspend fun getGroupedContractors(request: GroupedContractorsRequest): Flow<List<ContractorSection>>
    suspend fun searchContractor(query: String): Flow<List<ContractorSearch>>
    suspend fun getContractorData(tin: String): Flow<ContractorData>
    /**
     * Takes the same tin string as getContractorData. The Int it yields is passed on without being
     * interpreted at this level.
     */
    suspend fun checkContractor(tin: String): Flow<Int>
    suspend fun createContractor(request: CreateContractorRequest): Flow<Boolean>
    suspend fun editContractor(contractor: Contractor): Flow<Boolean>
    suspend fun deleteContractor(contractorId: Int): Flow<Boolean>
    suspend fun getSettings(): Flow<ContractorsSettings>
    suspend fun editSettings(request: ContractorsSettings): Flow<Boolean>
}
