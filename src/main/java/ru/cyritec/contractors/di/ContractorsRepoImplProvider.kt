/*
 * Builds ContractorsRepoImpl on top of the ContractorsNetDS binding. A ContractorsNetDS must
 * therefore be bound in the container when this provider is resolved.
 */
package ru.cyritec.contractors.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.contractors.data.api.service.ContractorsNetDS
import ru.cyritec.contractors.data.repo.ContractorsRepoImpl

internal object ContractorsRepoImplProvider : (NoArgBindingDI<Any>) -> ContractorsRepoImpl {

    override fun invoke(di: NoArgBindingDI<Any>): ContractorsRepoImpl =
        ContractorsRepoImpl(di.instance<ContractorsNetDS>())
}
