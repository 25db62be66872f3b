/*
 * Thin pass-through layer over AccountRepoImpl for storing, clearing and reading accounts by
 * company id; every method suspends, so callers need a coroutine.
 */
package ru.cyritec.main_page.domain.accounts

import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.accounts.GroupAccount
import ru.cyritec.data_account.repos.AccountRepoImpl

class GetAccountsUseCase(
    private val repo: AccountRepoImpl
) {
    suspend fun saveAccounts(
        accounts: List<Account>
    ) {
        // Saves one account at a time in list order; an empty list does nothing, and an exception
        // stops the loop with later accounts unsaved.
        accounts.forEach { account ->
            repo.saveAccount(account = account)
        }
    }

    suspend fun deleteAllAccounts() {
        repo.deleteAllAccounts()
    }

    suspend fun replaceAllAccounts(
        accounts: List<Account>
    ) {
        // Clearing runs before saving, so old accounts are dropped rather than merged with the new
        // list.
        repo.deleteAllAccounts()
        accounts.forEach { account ->
            repo.saveAccount(account = account)
        }
    }

    suspend fun getAccounts(idCompany: String): List<Account> {
        return repo.getAccountsList(idCompany)
    }

    suspend fun getCashedAccounts(idCompany: String): List<Account> {
        return repo.getCashedAccountsList(idCompany)
    }

    suspend fun getGroupAccounts(idCompany: String): List<GroupAccount> {
        return repo.getGroupAccounts(idCompany)
    }
}
