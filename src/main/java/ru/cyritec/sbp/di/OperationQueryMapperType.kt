/*
 * Type token that keeps both arguments of the Mapper, OperationQuery in and OperationSbpRequest
 * out, beyond erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.OperationSbpRequest
import ru.cyritec.sbp.domain.entity.OperationQuery

class OperationQueryMapperType : TypeReference<Mapper<OperationQuery, OperationSbpRequest>>()
