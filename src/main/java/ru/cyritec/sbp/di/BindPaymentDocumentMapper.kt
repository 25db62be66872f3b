/*
 * Captures the full generic type Mapper<SbpPaymentDocument, PaymentResult> as a runtime token,
 * type arguments included, which a plain class literal would erase.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

internal class BindPaymentDocumentMapper : TypeReference<Mapper<SbpPaymentDocument, PaymentResult>>()
