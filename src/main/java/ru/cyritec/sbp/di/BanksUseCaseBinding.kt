/*
 * Builds BanksUseCase when Kodein invokes this binding, resolving its BankRepository under the
 * "VBO" tag, so an untagged BankRepository binding is not used.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.domain.interactor.BanksUseCase
import ru.cyritec.sbp.domain.repository.BankRepository

internal object BanksUseCaseBinding : (NoArgBindingDI<Any>) -> BanksUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): BanksUseCase =
        BanksUseCase(noArgBindingDI.instance<BankRepository>("VBO"))
}
