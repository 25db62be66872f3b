/*
 * Defines suspend operations to store, clear and read back departments kept in local storage.
 */
package ru.cyritec.letters.data.local

import ru.cyritec.letters.data.entities.Department

interface DepartmentsLocalDataSource {
    suspend fun saveData(departments: List<Department>)
    suspend fun deleteAllData()
    suspend fun getAllDepartments(): List<Department>
}
