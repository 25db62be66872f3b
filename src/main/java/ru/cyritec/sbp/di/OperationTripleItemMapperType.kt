@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.sbp.domain.entity.Operation

/**
 * Keeps the nested Triple of three Operations, which erasure would otherwise lose.
 */
class OperationTripleItemMapperType :
    TypeReference<Mapper<Triple<Operation, Operation, Operation>, OperationItem>>()
