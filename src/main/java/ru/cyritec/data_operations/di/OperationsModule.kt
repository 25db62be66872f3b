/*
 * Registers Kodein singletons for operations: the data source wraps the network client, and the
 * list repository combines that data source with an OperationsDBDS resolved from the container.
 */
package ru.cyritec.data_operations.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_operations.repos.OperationListRepo
import ru.cyritec.data_operations.repos.OperationsListNetworkRepoImpl
import ru.cyritec.data_operations.repos.datasource.OperationsDataSource
import ru.cyritec.data_operations.repos.datasource.db.OperationsDBDS
import ru.cyritec.data_operations.repos.datasource.network.OperationsNetDS

val operationsModule = DI.Module("Operations") {
    // Singleton scope gives one shared OperationsNetDS per container, so the repository below
    // reuses it.
    bind<OperationsDataSource>() with singleton {
        OperationsNetDS(instance<NetworkClient>())
    }
    bind<OperationListRepo>() with singleton {
        OperationsListNetworkRepoImpl(instance<OperationsDataSource>(), instance<OperationsDBDS>())
    }
}
