/*
 * Type token that keeps both arguments of Mapper<QrQuery, GetQrRequest> at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.GetQrRequest
import ru.cyritec.sbp.domain.entity.QrQuery

class QrQueryMapperType : TypeReference<Mapper<QrQuery, GetQrRequest>>()
