/*
 * Builds an ActivateContractUseCase around the ContractRepository taken from the Kodein container.
 * The object is itself a function, so it can be passed directly to a provider binding.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base_interfaces.contract.ContractRepository
import ru.cyritec.main_page.domain.contract.ActivateContractUseCase

internal object ActivateContractUseCaseDefinition : (NoArgBindingDI<Any>) -> ActivateContractUseCase {
    override fun invoke(dkodein: NoArgBindingDI<Any>): ActivateContractUseCase {
        val repository: ContractRepository = dkodein.instance()
        return ActivateContractUseCase(repository)
    }
}
