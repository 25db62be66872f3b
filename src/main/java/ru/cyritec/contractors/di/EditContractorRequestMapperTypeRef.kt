/*
 * Kodein type token for the Mapper from EditContractorRequestMapper.RequestData to Contractor. It
 * keeps both type arguments so it matches the view model lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.contractors.data.mapper.EditContractorRequestMapper
import ru.cyritec.contractors.model.Contractor

class EditContractorRequestMapperTypeRef :
    TypeReference<Mapper<EditContractorRequestMapper.RequestData, Contractor>>()
