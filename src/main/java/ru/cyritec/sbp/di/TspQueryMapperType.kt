/*
 * Type token that keeps both arguments of Mapper<TspQuery, GetTspRequest> beyond erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.GetTspRequest
import ru.cyritec.sbp.domain.entity.TspQuery

class TspQueryMapperType : TypeReference<Mapper<TspQuery, GetTspRequest>>()
