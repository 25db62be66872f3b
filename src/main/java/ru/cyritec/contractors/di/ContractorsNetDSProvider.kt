/*
 * Kodein provider that builds a ContractorsNetDS from the container's NetworkClient binding and
 * accepts any context type.
 */
package ru.cyritec.contractors.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.contractors.data.api.service.ContractorsNetDS

internal object ContractorsNetDSProvider : (NoArgBindingDI<Any>) -> ContractorsNetDS {

    override fun invoke(di: NoArgBindingDI<Any>): ContractorsNetDS =
        ContractorsNetDS(di.instance<NetworkClient>())
}
