/*
 * Thin use case that hands account queries to the account repository and returns its results
 * unchanged.
 */
package ru.cyritec.filters.domain.account

import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.data_account.repos.AccountRepoImpl

class GetAccountsUseCase(
    private val repo: AccountRepoImpl
) {
    suspend fun getCashedAccounts(idCompany: String): List<Account> {
        return repo.getAccountsList(idCompany)
    }

    /**
     * Takes several company ids in one call and returns bills rather than accounts.
     */
    suspend fun loadAccountsCmp(companies: List<String>): List<Bill> {
        return repo.loadAccountsCmp(companies)
    }

}
