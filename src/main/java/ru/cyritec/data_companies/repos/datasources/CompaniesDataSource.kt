/*
 * Declares suspending storage operations for companies, keyed by Long id, with untyped full and
 * per-user group loads.
 */
package ru.cyritec.data_companies.repos.datasources

import ru.cyritec.base_interfaces.companies.Company

interface CompaniesDataSource {

    suspend fun deleteAllData()

    suspend fun findData(id: Long) : Company

    /**
     * Returns Any, so callers must cast the result to the implementation's concrete type.
     */
    suspend fun loadData(): Any

    suspend fun loadGroupData(userId: String): Any

    suspend fun saveData(company: Company): Long

    suspend fun updateData(company: Company)

    suspend fun deleteData(id: Long)
}
