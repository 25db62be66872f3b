/*
 * Captures CreatePaymentSbpUseCase as a runtime token, which is also the type
 * BindCreatePaymentSbpUseCase captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase

internal class SingletonCreatePaymentSbpUseCase : TypeReference<CreatePaymentSbpUseCase>()
