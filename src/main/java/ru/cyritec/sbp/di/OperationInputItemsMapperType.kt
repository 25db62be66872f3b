package ru.cyritec.sbp.di

import ff.f_2
import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.entity.Operation

/**
 * Keeps the nested f_2 with List<IInputItem>, lost to erasure otherwise.
 */
class OperationInputItemsMapperType :
    TypeReference<Mapper<f_2<Operation, List<IInputItem>>, Operation>>()
