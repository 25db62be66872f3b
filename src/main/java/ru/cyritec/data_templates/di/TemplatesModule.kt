/*
 * Registers the template data layer in Kodein: one shared network data source built from the
 * NetworkClient, and one repository bound to the TemplatesRepo interface.
 */
package ru.cyritec.data_templates.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.data_templates.TemplatesRepoImpl
import ru.cyritec.data_templates.datasources.network.TemplatesNetDSImpl

val templatesModule = DI.Module("TemplatesModule") {
    bind<TemplatesNetDSImpl>() with singleton { TemplatesNetDSImpl(instance<NetworkClient>()) }
    // instance() resolves TemplatesNetDSImpl from the binding above, so the repository gets that
    // single shared instance.
    bind<TemplatesRepo>() with singleton { TemplatesRepoImpl(instance()) }

}
