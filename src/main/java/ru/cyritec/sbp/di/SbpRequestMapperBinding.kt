/*
 * Supplies a dependency-free SbpRequestMapper, which the module binds as the mapper from
 * SbpPayment to CreatePaymentRequest.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.payment.SbpRequestMapper

internal object SbpRequestMapperBinding :
    (NoArgBindingDI<Any>) -> SbpRequestMapper {
    override fun invoke(binding: NoArgBindingDI<Any>): SbpRequestMapper = SbpRequestMapper()
}
