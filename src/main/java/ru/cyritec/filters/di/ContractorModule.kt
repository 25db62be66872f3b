/*
 * Kodein module that wires the contractor network data source into the repository; both are
 * singletons, so the container builds one ContractorNetDS and the repository reuses it.
 */
package ru.cyritec.filters.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.filters.data.repos.ContractorNetworkRepoImpl
import ru.cyritec.filters.data.repos.ContractorRepoImpl
import ru.cyritec.filters.data.repos.datasource.ContractorDataSource
import ru.cyritec.filters.data.repos.datasource.network.ContractorNetDS

val contractorModule = DI.Module("Contractors") {
    bind<ContractorDataSource>() with singleton { ContractorNetDS(instance<NetworkClient>()) }
    // Anything asking for ContractorRepoImpl receives a ContractorNetworkRepoImpl built on the
    // bound data source.
    bind<ContractorRepoImpl>() with singleton { ContractorNetworkRepoImpl(instance<ContractorDataSource>()) }
}
