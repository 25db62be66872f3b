/*
 * Wires document data access into Kodein, with each binding created once per container as a
 * singleton. A network-backed data source and an operations database source are built from a
 * NetworkClient and a DBHelper that the container must supply, and both are injected into the
 * repository implementation.
 */
package ru.cyritec.data_document.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_document.repos.DocumentNetworkRepoImpl
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.data_document.repos.datasource.DocumentDataSource
import ru.cyritec.data_document.repos.datasource.network.DocumentNetDS
import ru.cyritec.data_operations.repos.datasource.db.OperationsDBDS

val documentModule = DI.Module("Document") {
    //dataSource
    bind<DocumentDataSource>() with singleton {
        DocumentNetDS(
            instance<NetworkClient>()
        )
    }

    bind<OperationsDBDS>() with singleton {
        OperationsDBDS(
            instance<DBHelper>()
        )
    }

    // The repository gets the same singleton data source and database source as any other consumer
    // of those bindings, so they share one instance each.
    bind<DocumentRepo>() with singleton {
        DocumentNetworkRepoImpl(
            instance<DocumentDataSource>(),
            instance<OperationsDBDS>()
        )
    }
}
