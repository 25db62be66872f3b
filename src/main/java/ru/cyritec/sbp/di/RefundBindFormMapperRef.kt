/*
 * Carries the Operation-to-string-map Mapper type, with its type arguments intact, for the refund
 * form's lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.domain.entity.Operation

class RefundBindFormMapperRef : TypeReference<Mapper<Operation, Map<String, String>>>()
