/*
 * Binds AccountNetDS over NetworkClient as a singleton and passes it to a singleton RoleRepoImpl,
 * whose constructor takes only that network source.
 */
package ru.cyritec.data_account.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_account.repos.RoleRepoImpl
import ru.cyritec.data_account.repos.datasource.network.AccountNetDS

val roleModule = DI.Module("Account") {
    bind<AccountNetDS>() with singleton { AccountNetDS(instance<NetworkClient>()) }
    bind<RoleRepoImpl>() with singleton { RoleRepoImpl(instance<AccountNetDS>()) }
}
