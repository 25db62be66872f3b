/*
 * Kodein binding factory that resolves the concrete AccountRepoImpl and wraps it in a new
 * AccountUseCase; the variable's declared type is what selects the binding instance() looks up.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.input_master.domain.AccountUseCase

internal object AccountUseCaseFactory : (NoArgBindingDI<*>) -> AccountUseCase {
    override fun invoke(singleton: NoArgBindingDI<*>): AccountUseCase {
        val repository: AccountRepoImpl = singleton.instance()
        return AccountUseCase(repository)
    }
}
