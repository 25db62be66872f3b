/*
 * Captures the concrete PaymentDocumentMapper class as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.data.payment.PaymentDocumentMapper

internal class SingletonPaymentDocumentMapper : TypeReference<PaymentDocumentMapper>()
