/*
 * Suspending contract for bank lookups and per-company INN queries. The full bank list and the INN
 * calls return a Response wrapper, while the search and the cached list return plain lists.
 */
package ru.cyritec.base_interfaces.bank

import ru.cyritec.base_interfaces.response.Response

interface BankRepo {
    suspend fun getAllBanks(
    ): Response<List<Bank>>

    suspend fun findBanksByNameOrBik(
        nameOrBik: String
    ): List<Bank>

    suspend fun getAllCashedBanks(
    ): List<Bank>

    suspend fun getInfoInn(
        companyId: String,
        inn: String,
    ): Response<InnData>

    suspend fun getLight(
        companyId: String,
        inn: String,
    ): Response<Int>
}
