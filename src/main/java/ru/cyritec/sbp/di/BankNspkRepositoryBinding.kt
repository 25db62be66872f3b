/*
 * Builds the bank repository implementation for the DI container, passing it the NetworkClient
 * resolved from that same container when the binding runs.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.sbp.data.banks.BankNspkRepositoryImpl

object BankNspkRepositoryBinding :
    (NoArgBindingDI<Any>) -> BankNspkRepositoryImpl {
    override fun invoke(binding: NoArgBindingDI<Any>): BankNspkRepositoryImpl = BankNspkRepositoryImpl(
        binding.instance<NetworkClient>()
    )
}
