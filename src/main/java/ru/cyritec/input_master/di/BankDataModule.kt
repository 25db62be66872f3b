/*
 * Kodein module that binds BankUseCase as a singleton, created on first request from the BankRepo
 * bound elsewhere in the container.
 */
package ru.cyritec.input_master.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base_interfaces.bank.BankRepo
import ru.cyritec.input_master.domain.BankUseCase

val bankDataModule = DI.Module("BankDataModule") {
    bind<BankUseCase>() with singleton {
        BankUseCase(
            repository = instance<BankRepo>()
        )
    }
}
