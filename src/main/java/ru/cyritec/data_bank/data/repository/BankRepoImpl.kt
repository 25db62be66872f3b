/*
 * Serves bank data by splitting calls between a local store and a remote source. Name-or-BIK
 * searches and the cached list read only local data, while INN info and the light value come only
 * from the remote source. getAllBanks is the one path that writes locally, so local searches
 * reflect only the last successful fetch.
 */
package ru.cyritec.data_bank.data.repository

import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.bank.BankRepo
import ru.cyritec.base_interfaces.bank.InnData
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_bank.data.datasource.local.BankLocalDataSource
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSource

class BankRepoImpl(
    private val localDataSource: BankLocalDataSource,
    private val remoteDataSource: BankRemoteDataSource
) : BankRepo {

    override suspend fun findBanksByNameOrBik(nameOrBik: String): List<Bank> {
        return localDataSource.findBanksByNameOrBik(nameOrBik)
    }

    override suspend fun getAllBanks(): Response<List<Bank>> {
        return remoteDataSource.getAllBanks().also {
            // A successful fetch replaces the locally cached banks
            if (it is Response.Success) {
                // Clearing before saving keeps banks no longer returned remotely from lingering; a
                // failed response skips both steps and is still returned.
                localDataSource.deleteAllData()
                localDataSource.saveData(it.result)
            }
        }
    }

    override suspend fun getAllCashedBanks(): List<Bank> {
        return localDataSource.getAllBanks()
    }

    override suspend fun getInfoInn(companyId: String, inn: String): Response<InnData> {
        return remoteDataSource.getInnInfo(companyId, inn)
    }

    override suspend fun getLight(companyId: String, inn: String): Response<Int> {
        return remoteDataSource.getLight(companyId,inn)
    }
}
