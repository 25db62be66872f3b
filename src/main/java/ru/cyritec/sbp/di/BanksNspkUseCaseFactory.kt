/*
 * Builds a BanksNspkUseCase from the BankRepository bound under the "NSPK" tag.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.sbp.domain.interactor.BanksNspkUseCase
import ru.cyritec.sbp.domain.repository.BankRepository

internal object BanksNspkUseCaseFactory : (NoArgBindingDI<*>) -> BanksNspkUseCase {
    override fun invoke(singleton: NoArgBindingDI<*>): BanksNspkUseCase {
        // Kodein keys bindings by type and tag, so leaving out the tag would look up the separate,
        // untagged BankRepository entry.
        val repository: BankRepository = singleton.instance(tag = "NSPK")
        return BanksNspkUseCase(repository)
    }
}
