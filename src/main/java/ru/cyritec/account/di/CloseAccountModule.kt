/*
 * Registers CloseAccountUseCase in a Kodein module as a singleton, so each injection shares one
 * instance built with the bound NetworkClient.
 */
package ru.cyritec.account.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.account.domain.closeAccount.CloseAccountUseCase

val closeAccountModule = DI.Module("CloseAccountPage") {
    bind<CloseAccountUseCase>() with singleton {
        CloseAccountUseCase(
            retro = instance()
        )
    }
}
