/*
 * Builder for the fragment's Kodein container. It first extends the application graph, then
 * imports the operations, templates, letters, signing-documents and PayControl-extension modules.
 * Each import uses importOnce, so a module already present is not added again.
 */
package ru.cyritec.signing_documents.presentation.fragment

import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.data_operations.di.operationsModule
import ru.cyritec.data_templates.di.templatesModule
import ru.cyritec.letters.di.lettersModule
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.signing_documents.di.signingDocumentsModule

internal object SigningDocumentsFragmentDi : (DI.MainBuilder)->Unit {
    override fun invoke(builder: DI.MainBuilder) {
        builder.apply {
            extend(KodeinDI.appDi)
            importOnce(operationsModule)
            importOnce(templatesModule)
            importOnce(lettersModule)
            importOnce(signingDocumentsModule)
            importOnce(payControlExtensionsModule)
        }
    }
}
