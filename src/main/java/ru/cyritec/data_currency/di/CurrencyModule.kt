/*
 * Kodein module for the currency layer: a data source and a repository are each bound as a
 * singleton, and the container resolves their constructor arguments by type.
 */
package ru.cyritec.data_currency.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.data_currency.repos.CurrencyNetworkRepoImpl
import ru.cyritec.data_currency.repos.CurrencyRepo
import ru.cyritec.data_currency.repos.datasource.CurrencyDataSource
import ru.cyritec.data_currency.repos.datasource.network.CurrencyNetDS

val currencyModule = DI.Module("Currency") {
    bind<CurrencyDataSource>() with singleton {
        CurrencyNetDS(
            instance()
        )
    }
    // A single CurrencyNetworkRepoImpl is shared by every CurrencyRepo request from the same DI
    // container.
    bind<CurrencyRepo>() with singleton { CurrencyNetworkRepoImpl(instance()) }
}
