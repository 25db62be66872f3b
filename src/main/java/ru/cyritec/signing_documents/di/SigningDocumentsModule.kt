/*
 * Declares a Kodein DI module that binds two use cases as container-wide singletons and two view
 * models as one instance per Fragment, each view model built through KotlinViewModelProvider.of
 * with constructor arguments resolved by type.
 */
package ru.cyritec.signing_documents.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import org.kodein.di.scoped
import org.kodein.di.android.x.AndroidLifecycleScope
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel
import ru.cyritec.operation.domain.operations.TemplatesUseCase
import ru.cyritec.signing_documents.domain.OperationDocumentUseCase
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsViewModel

val signingDocumentsModule = DI.Module("SigningDocuments") {
    //use cases
    bind<OperationDocumentUseCase>() with singleton {
        // Each instance() is resolved by its parameter type, so every argument type must be bound
        // somewhere in the container or retrieval fails at runtime.
        OperationDocumentUseCase(
            instance(),
            instance()
        )
    }
    bind<TemplatesUseCase>() with singleton { TemplatesUseCase(instance()) }

    //view models
    bind<SigningDocumentsViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        // Here context is the scoping Fragment.
        KotlinViewModelProvider.of(context) {
            SigningDocumentsViewModel(
                instance(), instance(), instance(), instance(),
                instance(), instance(), instance(), instance()
            )
        }
    }

    //common view models
    bind<BasePinEnterViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            BasePinEnterViewModel(
                instance(), instance(), instance()
            )
        }
    }
}
