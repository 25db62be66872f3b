/*
 * Captures CreatePaymentSbpUseCase as a type token, read from this class's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase

internal class BindCreatePaymentSbpUseCase : TypeReference<CreatePaymentSbpUseCase>()
