/*
 * Declares suspending local storage for bank records: read all, save a list, clear all, and search
 * by one text.
 */
package ru.cyritec.data_bank.data.datasource.local

import ru.cyritec.base_interfaces.bank.Bank

interface BankLocalDataSource {

    suspend fun getAllBanks(): List<Bank>

    suspend fun saveData(banks: List<Bank>)

    suspend fun deleteAllData()

    suspend fun findBanksByNameOrBik(nameOrBik: String): List<Bank>

}
