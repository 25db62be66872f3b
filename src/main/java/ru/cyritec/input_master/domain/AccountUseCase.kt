/*
 * Fetches a company's account list by delegating straight to the repository.
 */
package ru.cyritec.input_master.domain

import ru.cyritec.data_account.repos.AccountRepoImpl

class AccountUseCase(private val repository: AccountRepoImpl) {
    suspend fun getAccounts(companyId: String) = repository.getAccountsList(companyId)
}
