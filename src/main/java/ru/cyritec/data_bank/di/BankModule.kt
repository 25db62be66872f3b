/*
 * Registers the bank data layer with Kodein, each binding a singleton so one repository and its
 * two sources are shared across injections. The sources need LocalRepositoryImpl and NetworkClient
 * bound in the same DI container.
 */
package ru.cyritec.data_bank.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_bank.data.datasource.local.BankLocalDataSource
import ru.cyritec.data_bank.data.datasource.local.BankLocalDataSourceImpl
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSource
import ru.cyritec.data_bank.data.datasource.remote.BankRemoteDataSourceImpl
import ru.cyritec.data_bank.data.repository.BankRepoImpl
import ru.cyritec.base_interfaces.bank.BankRepo

val bankModule = DI.Module("BankModule") {
    bind<BankLocalDataSource>() with singleton {
        BankLocalDataSourceImpl(instance<LocalRepositoryImpl>())
    }

    bind<BankRemoteDataSource>() with singleton {
        BankRemoteDataSourceImpl(instance<NetworkClient>())
    }

    bind<BankRepo>() with singleton {
        // Both instance() calls resolve by the constructor's parameter types, local source first,
        // then remote.
        BankRepoImpl(instance(), instance())
    }
}
