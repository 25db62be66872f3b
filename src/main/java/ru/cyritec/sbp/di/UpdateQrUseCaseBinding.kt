/*
 * Builds UpdateQrUseCase when Kodein invokes this binding, resolving two dependencies from the
 * container: the untagged QrRepository and a Validator<Qr>, matched by its full generic type as
 * ValidatorQrTypeReference captures it.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase
import ru.cyritec.sbp.domain.repository.QrRepository

internal object UpdateQrUseCaseBinding : (NoArgBindingDI<Any>) -> UpdateQrUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): UpdateQrUseCase =
        UpdateQrUseCase(noArgBindingDI.instance<QrRepository>(), noArgBindingDI.instance<Validator<Qr>>())
}
