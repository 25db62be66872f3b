/*
 * Type token for a Mapper from DocumentResponse to Operation; it shares its input with the
 * Document mapper token and is told apart by its output type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Operation

class DocumentResponseOperationMapperType :
    TypeReference<Mapper<OperationSbpResponse.DocumentResponse, Operation>>()
