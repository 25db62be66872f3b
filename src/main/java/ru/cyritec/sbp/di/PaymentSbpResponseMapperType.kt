/*
 * Type token for the mapper that turns a PaymentSbpResponse into an SbpPaymentDocument, keeping
 * both type arguments visible to Kodein.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.PaymentSbpResponse
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

internal class PaymentSbpResponseMapperType : TypeReference<Mapper<PaymentSbpResponse, SbpPaymentDocument>>()
