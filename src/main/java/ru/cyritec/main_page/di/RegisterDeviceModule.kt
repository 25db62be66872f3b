/*
 * Wires device registration into Kodein DI: a remote data source built on the shared
 * NetworkClient, and a repository that wraps that data source, both created lazily on first
 * request.
 */
package ru.cyritec.main_page.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.register_device.RegisterDeviceRepo
import ru.cyritec.main_page.data.datasource.remote.RegisterDeviceRemoteDataSource
import ru.cyritec.main_page.data.datasource.remote.RegisterDeviceRemoteDataSourceImpl
import ru.cyritec.main_page.data.repository.RegisterDeviceRepoImpl

val registerDeviceModule = DI.Module(name = "RegisterDeviceModule") {
    // NetworkClient must be bound in the same container, or resolving this data source fails.
    bind<RegisterDeviceRemoteDataSource>() with singleton {
        RegisterDeviceRemoteDataSourceImpl(instance<NetworkClient>())
    }
    // Both bindings are singletons, so every RegisterDeviceRepo consumer shares one repository and
    // one data source.
    bind<RegisterDeviceRepo>() with singleton {
        RegisterDeviceRepoImpl(instance<RegisterDeviceRemoteDataSource>())
    }
}
