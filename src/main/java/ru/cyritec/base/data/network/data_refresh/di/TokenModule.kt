/*
 * Kodein module that binds TokenNetDS as the TokenDataSource and TokenNetworkRepoImpl as the
 * TokenRepo, each created once per container on first request. Their constructor arguments are
 * resolved by type through instance(), so those types must also be bound in the same DI graph.
 */
package ru.cyritec.base.data.network.data_refresh.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base.data.network.data_refresh.repos.TokenNetworkRepoImpl
import ru.cyritec.base.data.network.data_refresh.repos.datasource.TokenDataSource
import ru.cyritec.base.data.network.data_refresh.repos.datasource.network.TokenNetDS
import ru.cyritec.base.data.network.data_refresh.repos.TokenRepo

val tokenModule = DI.Module("Token") {
    bind<TokenDataSource>() with singleton { TokenNetDS(instance()) }
    bind<TokenRepo>() with singleton { TokenNetworkRepoImpl(instance()) }
}
