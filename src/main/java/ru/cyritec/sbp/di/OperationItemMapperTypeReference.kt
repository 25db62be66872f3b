/*
 * Captures the full generic Mapper type from Triple<Operation, Operation, Operation> to
 * OperationItem, keeping the arguments erasure would drop.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.sbp.domain.entity.Operation

class OperationItemMapperTypeReference : TypeReference<Mapper<Triple<Operation, Operation, Operation>, OperationItem>>()
