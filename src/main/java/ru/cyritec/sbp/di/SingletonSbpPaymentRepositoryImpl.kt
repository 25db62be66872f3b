/*
 * Captures the concrete SbpPaymentRepositoryImpl class as a runtime type token through
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.data.payment.SbpPaymentRepositoryImpl

internal class SingletonSbpPaymentRepositoryImpl : TypeReference<SbpPaymentRepositoryImpl>()
