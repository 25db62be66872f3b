/*
 * Kodein type token for the generic Mapper from CreateContractorRequestMapper.RequestData to
 * CreateContractorRequest. It keeps both type arguments so the binding matches the exact lookup
 * made in CreateContractorViewModelProvider.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.data.mapper.CreateContractorRequestMapper

class CreateContractorRequestMapperTypeRef :
    TypeReference<Mapper<CreateContractorRequestMapper.RequestData, CreateContractorRequest>>()
