/*
 * Kodein factory that builds SingUseCase from stored preferences, the SignManager and a mapper
 * from SbpPaymentDocument to PaymentResult, all resolved from the container when invoked.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.interactor.SingUseCase

internal object SingUseCaseFactory : (NoArgBindingDI<*>) -> SingUseCase {
    override fun invoke(singleton: NoArgBindingDI<*>): SingUseCase {
        val prefs: Prefs = singleton.instance()
        val manager: SignManager = singleton.instance()
        // Resolved only by its generic type, so a binding with exactly these type arguments must
        // exist.
        val mapper: Mapper<SbpPaymentDocument, PaymentResult> = singleton.instance()
        return SingUseCase(prefs, manager, mapper)
    }
}
