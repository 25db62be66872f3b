/*
 * Builds GetPresenceTSPUseCase when Kodein invokes this binding, handing it the untagged
 * TspRepository from the container, the same type GetTstUseCaseBinding resolves.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.domain.interactor.GetPresenceTSPUseCase
import ru.cyritec.sbp.domain.repository.TspRepository

internal object GetPresenceTspUseCaseBinding : (NoArgBindingDI<Any>) -> GetPresenceTSPUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): GetPresenceTSPUseCase =
        GetPresenceTSPUseCase(noArgBindingDI.instance<TspRepository>())
}
