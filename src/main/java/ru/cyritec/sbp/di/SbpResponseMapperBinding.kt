/*
 * Supplies a dependency-free SbpResponseMapper, which the module binds as the mapper from
 * PaymentSbpResponse to SbpPaymentDocument.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.payment.SbpResponseMapper

internal object SbpResponseMapperBinding :
    (NoArgBindingDI<Any>) -> SbpResponseMapper {
    override fun invoke(binding: NoArgBindingDI<Any>): SbpResponseMapper = SbpResponseMapper()
}
