/*
 * Records PaymentRepository as a runtime type token through TypeReference's generic superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.repository.PaymentRepository

internal class BindPaymentRepository : TypeReference<PaymentRepository>()
