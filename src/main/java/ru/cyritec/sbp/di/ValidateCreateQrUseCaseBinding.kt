/*
 * Builds ValidateCreateQrUseCase when Kodein invokes this binding, giving it the
 * Validator<IInputItem> from the container; the lookup uses the full generic type, the one
 * ValidatorIInputItemTypeReference captures.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.interactor.ValidateCreateQrUseCase

internal object ValidateCreateQrUseCaseBinding : (NoArgBindingDI<Any>) -> ValidateCreateQrUseCase {
    override fun invoke(noArgBindingDI: NoArgBindingDI<Any>): ValidateCreateQrUseCase =
        ValidateCreateQrUseCase(noArgBindingDI.instance<Validator<IInputItem>>())
}
