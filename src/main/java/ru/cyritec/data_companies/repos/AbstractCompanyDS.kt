package ru.cyritec.data_companies.repos

import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.data_companies.repos.datasources.CompaniesDataSource

abstract class AbstractCompanyDS() : CompaniesDataSource {
    override suspend fun loadData(): Any = TODO("Not yet implemented")

    override suspend fun loadGroupData(userId: String): Any = TODO("Not yet implemented")

    override suspend fun saveData(company: Company): Long = TODO("Not yet implemented")

    override suspend fun updateData(company: Company): Unit = TODO("Not yet implemented")

    override suspend fun deleteData(id: Long): Unit = TODO("Not yet implemented")

    override suspend fun deleteAllData(): Unit = TODO("Not yet implemented")

    override suspend fun findData(id: Long): Company = TODO("Not yet implemented")
}
