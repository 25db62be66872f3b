/*
 * Declares a Kodein DI module that binds GetAccountsUseCase as a singleton built from the
 * container's AccountRepoImpl.
 */
package ru.cyritec.main_page.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.main_page.domain.accounts.GetAccountsUseCase

val accountGroupPageModule = DI.Module("AccountGroupPage") {
    // Created once per container on first request; lookup fails unless that container also binds
    // AccountRepoImpl.
    bind<GetAccountsUseCase>() with singleton { GetAccountsUseCase(instance<AccountRepoImpl>()) }
}
