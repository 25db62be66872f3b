/*
 * Supplies a shared DocumentPropertiesInteractor to the Kodein container.
 */
package ru.cyritec.input_master.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.input_master.DocPrefsCommonRepoImpl
import ru.cyritec.input_master.DocumentPropertiesInteractor

val domainCommonDocModule = DI.Module("DomainCommonDoc") {
    bind<DocumentPropertiesInteractor>() with singleton {
        // Resolved by concrete type, so the container needs a binding for DocPrefsCommonRepoImpl
        // itself.
        DocumentPropertiesInteractor(instance<DocPrefsCommonRepoImpl>())
    }
}
