/*
 * Registers a Kodein module that binds the contract request mapper and the contract repository as
 * singletons.
 */
package ru.cyritec.main_page.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.contract.Contract
import ru.cyritec.base_interfaces.contract.ContractRepository
import ru.cyritec.main_page.data.datasource.remote.contract.ContractRequest
import ru.cyritec.main_page.data.datasource.remote.contract.ContractRequestMapper
import ru.cyritec.main_page.data.repository.contract.ContractRepositoryImpl

val contractModule = DI.Module("ContractModule") {
    // Bound under the generic Mapper type, so injection must request exactly Mapper<Contract,
    // ContractRequest>.
    bind<Mapper<Contract, ContractRequest>> { singleton { ContractRequestMapper() } }
    bind<ContractRepository> {
        singleton {
            // Both instance() calls resolve by parameter type, so those types must be bound in a
            // loaded module, or retrieval fails.
            ContractRepositoryImpl(
                instance(),
                instance()
            )
        }
    }
}
