/*
 * Type token for a Mapper from Operation to Map<String, String>, keeping both map type arguments.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.domain.entity.Operation

class OperationMapType : TypeReference<Mapper<Operation, Map<String, String>>>()
