/*
 * Type token for Mapper<Operation, RefundRequest>, keeping the Operation input and RefundRequest
 * output after erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.RefundRequest
import ru.cyritec.sbp.domain.entity.Operation

class RefundRequestMapperType : TypeReference<Mapper<Operation, RefundRequest>>()
