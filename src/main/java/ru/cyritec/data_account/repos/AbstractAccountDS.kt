package ru.cyritec.data_account.repos

import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.data_account.repos.datasource.AccountDataSource

/**
 * Each default throws NotImplementedError, so a subclass must override every method it is actually
 * called through; the others may stay as they are.
 */
abstract class AbstractAccountDS : AccountDataSource {

    override suspend fun saveData(account: Account): Long = TODO(reason = "Not yet implemented")

    override suspend fun updateData(account: Account): Unit = TODO(reason = "Not yet implemented")

    override suspend fun loadData(idCompany: String): Any = TODO(reason = "Not yet implemented")

    override suspend fun findData(id: Long): Account = TODO(reason = "Not yet implemented")

    override suspend fun loadGroupCompanyData(idCompany: String): Any = TODO(reason = "Not yet implemented")

    override suspend fun deleteData(id: Long): Unit = TODO(reason = "Not yet implemented")

    override suspend fun deleteAllData(): Unit = TODO(reason = "Not yet implemented")


}
