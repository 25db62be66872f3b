/*
 * Kodein module that supplies the document-creation screens' view models, each scoped to the
 * Android lifecycle of the Fragment that requests it, so each fragment gets one instance. It
 * imports sbpModule so that the registration-status use case given to SelectPaymentViewModel can
 * be resolved.
 */
package ru.cyritec.doc_creation.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationViewModel
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentViewModel
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase

/**
 * Because sbpModule is imported with allowOverride false, a binding here that clashes with one of
 * its bindings fails instead of replacing it.
 */
val presentationModule = DI.Module(name = "DocCreationPresentationModule") {
    import(sbpModule, allowOverride = false)

    bind<DocumentCreationViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton {
            // Here, context is the scoping Fragment, and it is passed with a factory lambda to
            // KotlinViewModelProvider.of.
            KotlinViewModelProvider.of(context) {
                DocumentCreationViewModel()
            }
        }

    bind<SelectPaymentViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton {
            KotlinViewModelProvider.of(context) {
                // Both dependencies are looked up from the container when the factory runs.
                SelectPaymentViewModel(
                    resourceHelper = instance<ResourceHelper>(),
                    registrationUseCase = instance<GetStatusRegistrationUseCase>()
                )
            }
        }
}
