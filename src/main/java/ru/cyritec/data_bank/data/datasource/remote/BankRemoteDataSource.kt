/*
 * Declares the remote bank operations, each returning the app's own Response wrapper: full bank
 * list, counterparty check value and counterparty details.
 */
package ru.cyritec.data_bank.data.datasource.remote

import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.bank.InnData
import ru.cyritec.base_interfaces.response.Response

interface BankRemoteDataSource {

    suspend fun getAllBanks(): Response<out List<Bank>>

    suspend fun getLight(companyId: String, tin: String): Response<Int>

    suspend fun getInnInfo(companyId: String, tin: String): Response<InnData>

}
