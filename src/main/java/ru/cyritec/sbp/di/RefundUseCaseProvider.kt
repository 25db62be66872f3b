/*
 * Builds a RefundUseCase whose three dependencies are each resolved by singleton.instance() with
 * no tag. Each type is inferred from the named parameter it fills.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.sbp.domain.interactor.RefundUseCase

internal object RefundUseCaseProvider : (NoArgBindingDI<Any>) -> RefundUseCase {
    override fun invoke(singleton: NoArgBindingDI<Any>): RefundUseCase {
        // Named arguments keep the resolution order: mapper, sign manager, repository
        return RefundUseCase(
            signMapper = singleton.instance(),
            signManager = singleton.instance(),
            refundRepository = singleton.instance()
        )
    }
}
