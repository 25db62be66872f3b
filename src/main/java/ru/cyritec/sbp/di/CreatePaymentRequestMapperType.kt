/*
 * Type token carrying the full generic type Mapper<SbpPayment, CreatePaymentRequest>, so Kodein
 * can bind and resolve this mapper despite JVM type erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.CreatePaymentRequest
import ru.cyritec.sbp.domain.entity.SbpPayment

internal class CreatePaymentRequestMapperType : TypeReference<Mapper<SbpPayment, CreatePaymentRequest>>()
