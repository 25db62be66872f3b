/*
 * Wires the operation page into Kodein: it imports payControlExtensionsModule and binds both use
 * cases as lazily created singletons. Neither repository is bound here, so each must be provided
 * elsewhere in the container.
 */
package ru.cyritec.operation.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.operation.domain.operations.GetDocumentUseCase
import ru.cyritec.operation.domain.operations.TemplatesUseCase
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

val operationPageModule = DI.Module("OperationPage") {
    import(payControlExtensionsModule, allowOverride = false)

    // One instance is shared by all injection sites once it is first requested.
    bind<GetDocumentUseCase>() with singleton {
        GetDocumentUseCase(instance<DocumentRepo>())
    }

    bind<TemplatesUseCase>() with singleton {
        TemplatesUseCase(instance<TemplatesRepo>())
    }
}
