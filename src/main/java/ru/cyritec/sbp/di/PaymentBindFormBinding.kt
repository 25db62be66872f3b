/*
 * Creates a PaymentBindForm from the container's Context; the module binds it as a singleton, so
 * all consumers share one form.
 */
package ru.cyritec.sbp.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.presentation.payment.PaymentBindForm

object PaymentBindFormBinding : (NoArgBindingDI<Any>) -> PaymentBindForm {
    override fun invoke(binding: NoArgBindingDI<Any>): PaymentBindForm =
        PaymentBindForm(binding.instance<Context>())
}
