/*
 * Contract for loading departments from the network as a Flow, and for reading and saving them in
 * the local database.
 */
package ru.cyritec.letters.data.remote

import kotlinx.coroutines.flow.Flow
import ru.cyritec.letters.data.entities.Department

interface GetDepartmentsRepository {
    suspend fun getDepartments(companyId: String): Flow<List<Department>>
    suspend fun getDepartmentsFromDb(): List<Department>
    suspend fun saveDepartmentsToDb(departments: List<Department>)
}
