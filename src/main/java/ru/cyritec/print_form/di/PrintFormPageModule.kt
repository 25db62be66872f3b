package ru.cyritec.print_form.di

import org.kodein.di.DI
import org.kodein.di.bind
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

val printFormPageModule = DI.Module("PrintFormPage") {
    // provider builds a new factory on each retrieval; bind() takes the type from the lambda, so
    // binding a class twice fails without override.
    bind() from provider {
        OnlyShowViewModelFactory()
    }
    bind() from provider {
        FileStreamPrintFormViewModelFactory()
    }
    bind() from provider {
        IDocPrintFormViewModelFactory()
    }
    bind() from provider {
        CabinetViewModelFactory()
    }
    bind() from provider {
        FilePrintFormViewModelFactory()
    }
    bind() from provider {
        AttachmentPrintFormViewModelFactory()
    }
    // One PrintFormUseCase per DI container, built lazily on first request; instance() resolves
    // its argument by type, so that binding must exist or retrieval fails.
    bind<PrintFormUseCase>() with singleton {
        PrintFormUseCase(instance())
    }
}
