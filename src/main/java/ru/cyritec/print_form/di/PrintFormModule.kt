/*
 * Registers the print form data source and repository as Kodein singletons, each built from a
 * dependency resolved by type.
 */
package ru.cyritec.print_form.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.print_form.repos.PrintFormNetworkRepoImpl
import ru.cyritec.print_form.repos.PrintFormRepo
import ru.cyritec.print_form.repos.datasource.PrintFormDataSource
import ru.cyritec.print_form.repos.datasource.network.PrintFormNetDS

val printFormModule = DI.Module("PrintFormData") {
    // instance() resolves on first retrieval, so binding order here does not matter.
    bind<PrintFormDataSource>() with singleton { PrintFormNetDS(instance()) }
    bind<PrintFormRepo>() with singleton { PrintFormNetworkRepoImpl(instance()) }
}
