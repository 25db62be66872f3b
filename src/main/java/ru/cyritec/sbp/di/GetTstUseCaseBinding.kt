/*
 * Builds GetTstUseCase when Kodein invokes this binding, passing it the untagged TspRepository,
 * the same type GetPresenceTspUseCaseBinding resolves.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.domain.repository.TspRepository

internal object GetTstUseCaseBinding : (NoArgBindingDI<Any>) -> GetTstUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): GetTstUseCase =
        GetTstUseCase(noArgBindingDI.instance<TspRepository>())
}
