/*
 * Fetches departments from the network and reads or writes them in the local database.
 * getDepartments turns one API response into a flow of domain departments through an injected
 * mapper, running on the IO dispatcher. getDepartmentsFromDb reads all DEPARTMENTS entries through
 * a second mapper. saveDepartmentsToDb writes each department with its recipients converted by the
 * top-level mapToDb extension, which the local data source also uses.
 */
package ru.cyritec.letters.data.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.database.departments.DepartmentDbModel
import ru.cyritec.base.data.database.departments.RecipientDbModel
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.letters.data.entities.Department
import ru.cyritec.letters.data.entities.DepartmentsResponse
import ru.cyritec.letters.data.entities.Recipient

class GetDepartmentsRepositoryImpl(
    private val retro: NetworkClient,
    private val db: LocalRepositoryImpl,
    private val responseToDepartmentsListMapper: Mapper<DepartmentsResponse, List<Department>>,
    private val modelToDepartmentsListMapper: Mapper<List<DepartmentDbModel>, List<Department>>
) :
    GetDepartmentsRepository {
    override suspend fun getDepartments(companyId: String): Flow<List<Department>> {
        // flowOf emits the single companyId, so the request runs once per collection, and each new
        // collection issues a fresh call. The lambda ignores its argument and uses the captured
        // companyId.
        return flowOf(companyId).flatMapLatest { _ ->
            val client = retro.getClientSingle(DepartmentsAPI::class.java)
            // Items from asFlow go through the response mapper. flowOn(Dispatchers.IO) moves both
            // the request and the mapping off the collector's dispatcher.
            client.getDepartments(companyId).asFlow()
        }.map { responseToDepartmentsListMapper.transform(it) }.flowOn(Dispatchers.IO)
    }

    override suspend fun getDepartmentsFromDb(): List<Department> {
        // Assumes every DEPARTMENTS entry is a DepartmentDbModel and hands the whole list to the
        // mapper in one call.
        return db.readAllEntries(DBEnum.DEPARTMENTS).let {
            modelToDepartmentsListMapper.transform(
                it as List<DepartmentDbModel>
            )
        }
    }

    override suspend fun saveDepartmentsToDb(departments: List<Department>) {
        // Uses the same per-department write as the local data source, one entry each, with no
        // clearing of earlier entries here.
        departments.forEach { department ->
            db.write(
                DepartmentDbModel(
                    name = department.name,
                    recipients = department.recipients.map { it.mapToDb() }
                ),
                DBEnum.DEPARTMENTS
            )
        }
    }

}

/**
 * Copies id, name, fileExtensions and totalSize positionally into RecipientDbModel, so this order
 * must match that constructor's parameters.
 */
fun Recipient.mapToDb(): RecipientDbModel =
    RecipientDbModel(id, name, fileExtensions, totalSize)
