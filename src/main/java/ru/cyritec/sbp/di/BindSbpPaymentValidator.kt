/*
 * Captures Validator<SbpPayment> with its type argument intact, because the generic superclass
 * keeps what erasure drops.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.sbp.domain.entity.SbpPayment

internal class BindSbpPaymentValidator : TypeReference<Validator<SbpPayment>>()
