/*
 * Captures PaymentBindForm as a runtime type token, matching the type argument of
 * BindPaymentBindForm.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.presentation.payment.PaymentBindForm

internal class SingletonPaymentBindForm : TypeReference<PaymentBindForm>()
