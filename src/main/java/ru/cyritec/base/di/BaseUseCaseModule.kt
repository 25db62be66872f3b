/*
 * Kodein module that keeps one GetUserCompaniesUseCase, built from the single dependency the
 * container resolves.
 */
package ru.cyritec.base.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase

val baseUseCaseModule = DI.Module(name = "baseUseCase") {
    bind<GetUserCompaniesUseCase>() with singleton { GetUserCompaniesUseCase(instance()) }
}
