/*
 * Registers Kodein singletons for the account repository and its two data sources. The database
 * source is built from LocalRepositoryImpl and the network source from NetworkClient, and
 * AccountRepoImpl receives both, so those two dependencies must be bound in the same container.
 */
package ru.cyritec.data_account.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.data_account.repos.datasource.db.AccountsDBDS
import ru.cyritec.data_account.repos.datasource.network.AccountNetDS

val accountModule = DI.Module("Account") {
    bind<AccountsDBDS>() with singleton { AccountsDBDS(instance<LocalRepositoryImpl>()) }
    bind<AccountNetDS>() with singleton { AccountNetDS(instance<NetworkClient>()) }
    bind<AccountRepoImpl>() with singleton {
        AccountRepoImpl(
            instance<AccountsDBDS>(),
            instance<AccountNetDS>()
        )
    }
}
