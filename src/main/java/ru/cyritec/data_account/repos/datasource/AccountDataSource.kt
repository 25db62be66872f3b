/*
 * Declares the suspend operations an account store offers: loading by company id, saving,
 * updating, finding, deleting and clearing.
 */
package ru.cyritec.data_account.repos.datasource

import ru.cyritec.base_interfaces.accounts.Account

interface AccountDataSource {
    /**
     * Returns Any, so each caller casts to whatever the implementation yields.
     */
    suspend fun loadData(idCompany: String): Any
    suspend fun loadGroupCompanyData(idCompany: String):Any
    suspend fun saveData(account: Account):Long
    suspend fun updateData(account: Account)
    suspend fun deleteData(id:Long)
    suspend fun findData(id:Long):Account
    suspend fun deleteAllData()
}
