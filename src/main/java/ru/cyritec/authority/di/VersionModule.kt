/*
 * Registers a Kodein module named Version that binds one network data source and one repository as
 * lazily created singletons, each resolving its constructor argument from the container.
 */
package ru.cyritec.authority.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.authority.data.repos.VersionNetworkRepoImpl
import ru.cyritec.authority.data.repos.VersionRepo
import ru.cyritec.authority.data.repos.datasource.VersionDataSource
import ru.cyritec.authority.data.repos.datasource.network.VersionNetDS

val versionModule = DI.Module("Version") {
    // The argument to VersionNetDS is not bound in this module, so another module must supply it.
    bind<VersionDataSource>() with singleton { VersionNetDS(instance()) }
    bind<VersionRepo>() with singleton { VersionNetworkRepoImpl(instance()) }
}
