/*
 * Kodein module for template selection, binding a fragment-scoped view model and a singleton use
 * case whose dependencies are resolved by type.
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
import ru.cyritec.doc_creation.domain.TemplatesUseCase
import ru.cyritec.doc_creation.presentation.fragments.select_template.SelectTemplateViewModel

val docCreationModule = DI.Module("DocCreation") {
    // Scoped to the Fragment's Android lifecycle, so each fragment reuses one view model until
    // that lifecycle ends.
    bind<SelectTemplateViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            SelectTemplateViewModel(
                instance(),
                instance()
            )
        }
    }

    // One TemplatesUseCase for the whole DI container, shared by every consumer.
    bind<TemplatesUseCase>() with singleton { TemplatesUseCase(instance()) }
}
