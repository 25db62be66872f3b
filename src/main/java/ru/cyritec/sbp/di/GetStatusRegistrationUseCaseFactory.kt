/*
 * Kodein factory that resolves the AccountsRegistrationSbpRepository interface, not a concrete
 * implementation, and builds a GetStatusRegistrationUseCase from it, so the container needs a
 * binding under that interface type.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase
import ru.cyritec.sbp.domain.repository.AccountsRegistrationSbpRepository

internal object GetStatusRegistrationUseCaseFactory : (NoArgBindingDI<*>) -> GetStatusRegistrationUseCase {
    override fun invoke(singleton: NoArgBindingDI<*>): GetStatusRegistrationUseCase {
        val repository: AccountsRegistrationSbpRepository = singleton.instance()
        return GetStatusRegistrationUseCase(repository)
    }
}
