/*
 * Builds CreateQrUseCase when Kodein invokes this binding, passing it the untagged QrRepository
 * resolved from the same container.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.domain.interactor.CreateQrUseCase
import ru.cyritec.sbp.domain.repository.QrRepository

internal object CreateQrUseCaseBinding : (NoArgBindingDI<Any>) -> CreateQrUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): CreateQrUseCase =
        CreateQrUseCase(noArgBindingDI.instance<QrRepository>())
}
