/*
 * Kodein binding factory that resolves the shared NetworkClient and builds an
 * AccountsRegistrationSbpRepositoryImpl around it; the object's function type lets it be passed
 * wherever a binding lambda is expected.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.sbp.data.accounts.AccountsRegistrationSbpRepositoryImpl

internal object AccountsRegistrationSbpRepositoryImplFactory :
    (NoArgBindingDI<*>) -> AccountsRegistrationSbpRepositoryImpl {
    override fun invoke(singleton: NoArgBindingDI<*>): AccountsRegistrationSbpRepositoryImpl {
        val client: NetworkClient = singleton.instance()
        return AccountsRegistrationSbpRepositoryImpl(client)
    }
}
