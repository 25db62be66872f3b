@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.entity.Operation

/**
 * Keeps the nested Pair with List<IInputItem>, lost to erasure otherwise.
 */
class OperationInputItemsMapperType :
    TypeReference<Mapper<Pair<Operation, List<IInputItem>>, Operation>>()
