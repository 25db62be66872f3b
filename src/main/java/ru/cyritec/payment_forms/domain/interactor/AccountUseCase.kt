/*
 * Wraps account repository calls and copies each returned list into a new ArrayList for callers.
 */
package ru.cyritec.payment_forms.domain.interactor

import java.util.ArrayList
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.data_account.repos.AccountRepoImpl

class AccountUseCase(
    private val repository: AccountRepoImpl,
) {

    /**
     * Calls the repository's getCashedAccountsList, while getAccountsList below calls the
     * repository's getAccountsList.
     */
    @Throws
    suspend fun getAccounts(companyId: String): ArrayList<Account> =
        ArrayList(repository.getCashedAccountsList(companyId))

    @Throws
    suspend fun getAccountsList(companyId: String): ArrayList<Account> =
        ArrayList(repository.getAccountsList(companyId))

}
