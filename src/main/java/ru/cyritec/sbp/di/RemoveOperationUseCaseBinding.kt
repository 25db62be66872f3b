/*
 * Builds RemoveOperationUseCase when Kodein invokes this binding, passing it the untagged
 * OperationRepository, the same type GetOperationUseCaseBinding also resolves.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.domain.interactor.RemoveOperationUseCase
import ru.cyritec.sbp.domain.repository.OperationRepository

internal object RemoveOperationUseCaseBinding : (NoArgBindingDI<Any>) -> RemoveOperationUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): RemoveOperationUseCase =
        RemoveOperationUseCase(noArgBindingDI.instance<OperationRepository>())
}
