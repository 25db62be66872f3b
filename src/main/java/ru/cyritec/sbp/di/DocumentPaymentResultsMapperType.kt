/*
 * Type token for a Mapper from Document to List<PaymentResult>, preserving the nested list
 * argument that erasure would drop.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.sbp.domain.entity.Document

class DocumentPaymentResultsMapperType : TypeReference<Mapper<Document, List<PaymentResult>>>()
