package ru.cyritec.sbp.di

import ff.j_2
import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.sbp.domain.entity.Operation

/**
 * Keeps the nested j_2 of three Operations, which erasure would otherwise lose.
 */
class OperationTripleItemMapperType :
    TypeReference<Mapper<j_2<Operation, Operation, Operation>, OperationItem>>()
