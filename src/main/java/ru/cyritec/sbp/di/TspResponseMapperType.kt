/*
 * Type token for Mapper<TspResponse, Tsp>; both arguments stay readable at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.domain.entity.Tsp

class TspResponseMapperType : TypeReference<Mapper<TspResponse, Tsp>>()
