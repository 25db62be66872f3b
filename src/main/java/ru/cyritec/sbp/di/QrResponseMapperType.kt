/*
 * Type token for Mapper<QrResponse, Qr>; Qr is the output here and the input of
 * CreateQrRequestMapperType.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.QrResponse
import ru.cyritec.sbp.domain.entity.Qr

class QrResponseMapperType : TypeReference<Mapper<QrResponse, Qr>>()
