/*
 * Captures the generic type Mapper<Document, List<PaymentResult>> with its arguments intact, which
 * erasure would otherwise drop, for typed Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.entity.Document

class DocumentPaymentResultsMapperTypeReference : TypeReference<Mapper<Document, List<PaymentResult>>>()
