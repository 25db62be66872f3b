/*
 * Type token for Mapper<OperationSbpResponse, Operation>; its input type sets it apart from the
 * DocumentResponse mapper tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Operation

class OperationSbpResponseMapperType : TypeReference<Mapper<OperationSbpResponse, Operation>>()
