/*
 * Registers the print form page's dependencies in a Kodein module: six argument-free view model
 * factories served through providers, and one use case kept as a singleton. The use case's single
 * constructor dependency is resolved from the enclosing container, so that type must be bound
 * wherever this module is imported.
 */
package ru.cyritec.print_form.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import ru.cyritec.print_form.domain.PrintFormUseCase
import ru.cyritec.print_form.presentation.viewmodel.AttachmentPrintFormViewModelFactory
import ru.cyritec.print_form.presentation.viewmodel.CabinetViewModelFactory
import ru.cyritec.print_form.presentation.viewmodel.FilePrintFormViewModelFactory
import ru.cyritec.print_form.presentation.viewmodel.FileStreamPrintFormViewModelFactory
import ru.cyritec.print_form.presentation.viewmodel.IDocPrintFormViewModelFactory
import ru.cyritec.print_form.presentation.viewmodel.OnlyShowViewModelFactory

/**
 * Kodein records imported modules by this name, so importing this module twice into one container
 * is rejected.
 */
val printFormPageModule = DI.Module("PrintFormPage") {
    // provider builds a new factory on each retrieval; bindProvider takes the type from the lambda, so
    // binding a class twice fails without override.
    bindProvider {
        OnlyShowViewModelFactory()
    }
    bindProvider {
        FileStreamPrintFormViewModelFactory()
    }
    bindProvider {
        IDocPrintFormViewModelFactory()
    }
    bindProvider {
        CabinetViewModelFactory()
    }
    bindProvider {
        FilePrintFormViewModelFactory()
    }
    bindProvider {
        AttachmentPrintFormViewModelFactory()
    }
    // Created on first retrieval and then shared; its dependency is looked up at that moment, so a
    // missing binding fails there rather than when the module is declared.
    bind<PrintFormUseCase>() with singleton {
        PrintFormUseCase(instance())
    }
}
