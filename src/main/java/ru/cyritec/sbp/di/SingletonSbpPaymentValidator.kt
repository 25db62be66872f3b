/*
 * Captures the concrete SbpPaymentValidator class as a runtime type token, a different token from
 * Validator<SbpPayment>.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.data.payment.SbpPaymentValidator

internal class SingletonSbpPaymentValidator : TypeReference<SbpPaymentValidator>()
