package ru.cyritec.payment_forms.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.payment_forms.domain.interactor.DocumentUseCase

val documentsModule = DI.Module(name = "DocumentsModule") {

    // repo must be bound in the same container and resolves on first retrieval.
    bind<DocumentUseCase>() with singleton { DocumentUseCase(repo = instance()) }
}
