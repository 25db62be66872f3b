/*
 * Kodein module that provides one shared TokenUseCase; its TokenRepo must be bound elsewhere, as
 * tokenModule does.
 */
package ru.cyritec.base.data.network.data_refresh.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val tokenManagerModule = DI.Module("TokenManager") {
    bind<TokenUseCase>() with singleton { TokenUseCase(instance()) }
}
