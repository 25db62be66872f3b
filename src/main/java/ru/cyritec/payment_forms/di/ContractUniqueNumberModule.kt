/*
 * Registers Kodein singletons for the contract unique number chain: a remote data source built
 * from retro, and a repository built on that data source. Each is created once per container, and
 * the repository's instance() lookup needs the data source bound in the same container.
 */
package ru.cyritec.payment_forms.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumberRepo
import ru.cyritec.payment_forms.data.datasource.remote.ContractUniqueNumberRemoteDataSource
import ru.cyritec.payment_forms.data.datasource.remote.ContractUniqueNumberRemoteDataSourceImpl
import ru.cyritec.payment_forms.data.repository.ContractUniqueNumberRepoImpl

val contractUniqueNumberModule = DI.Module(name = "ContractUniqueNumberModule") {

    bind<ContractUniqueNumberRemoteDataSource>() with singleton {
        // retro is resolved from the container at creation time, so it must be bound
        // there.
        ContractUniqueNumberRemoteDataSourceImpl(
            retro = instance()
        )
    }

    // Bound under the interface type, so callers resolving ContractUniqueNumberRepo get this
    // single implementation.
    bind<ContractUniqueNumberRepo>() with singleton {
        ContractUniqueNumberRepoImpl(
            remoteDataSource = instance()
        )
    }
}
