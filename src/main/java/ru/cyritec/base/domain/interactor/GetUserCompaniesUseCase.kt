/*
 * Reads all company entries from the database on the IO dispatcher and emits them as one list.
 * When multi-company mode is off, the list is cut to the stored company.
 */
package ru.cyritec.base.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage

class GetUserCompaniesUseCase(private val dataBase: DBHelper) {
    /**
     * The flow is cold, so each collection reads the database and CompanyStorage again and
     * completes after one list.
     */
    fun getCompanies(): Flow<List<CompanyData>> {
        return flowOf(DBEnum.COMPANY)
            .map { dataBase.readAllEntriesFromDB(it) }
            .map { entities ->
                @Suppress("UNCHECKED_CAST")
                val companies = entities as? List<CompanyData> ?: emptyList()
                // An unparsable stored id falls back to 0L. For example, an id of "42" keeps only
                // the last entry with companyId 42, and no match gives an empty list.
                if (CompanyStorage.isMulti) {
                    companies
                } else {
                    // Without multi-company mode only the stored company is returned
                    companies.lastOrNull { it.companyId == (CompanyStorage.companyId.toLongOrNull() ?: 0L) }
                        ?.let { listOf(it) } ?: emptyList()
                }
            }
            .flowOn(Dispatchers.IO)
    }
}
