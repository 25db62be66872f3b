/*
 * Forwards bank lookups, bank lists and INN-based queries to the bank repository, adding no logic
 * of its own, so results and failures are whatever the repository returns.
 */
package ru.cyritec.input_master.domain

import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.bank.BankRepo

class BankUseCase(private val repository: BankRepo) {

    suspend fun findBanksByNameOrBik(nameOrBik: String): List<Bank> {
        return repository.findBanksByNameOrBik(nameOrBik)
    }

    suspend fun getAllBanks() = repository.getAllBanks()
    suspend fun getAllCashedBanks() = repository.getAllCashedBanks()
    suspend fun getLights(companyId: String, inn: String) = repository.getLight(companyId, inn)
    suspend fun getInfoInn(companyId: String, inn: String) = repository.getInfoInn(companyId, inn)
}
