package ru.cyritec.authority.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.authority.data.repos.UserNetworkRepoImpl
import ru.cyritec.authority.data.repos.UserRepo
import ru.cyritec.authority.data.repos.datasource.UserDataSource
import ru.cyritec.authority.data.repos.datasource.network.UserNetDS

val userModule = DI.Module("Users") {

    bind<UserDataSource>() with singleton {
        // retro (the NetworkClient) must be bound in another module, or resolving this singleton fails on
        // first use.
        UserNetDS(retro = instance())
    }

    bind<UserRepo>() with singleton {
        UserNetworkRepoImpl(dataSource = instance())
    }
}
