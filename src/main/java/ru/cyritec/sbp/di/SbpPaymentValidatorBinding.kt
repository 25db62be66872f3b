/*
 * Builds the SbpPayment validator, giving it the container's ResourceHelper; being internal, it is
 * visible only within this compilation module.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.sbp.data.payment.SbpPaymentValidator

internal object SbpPaymentValidatorBinding : (NoArgBindingDI<Any>) -> SbpPaymentValidator {
    override fun invoke(binding: NoArgBindingDI<Any>): SbpPaymentValidator =
        SbpPaymentValidator(binding.instance<ResourceHelper>())
}
