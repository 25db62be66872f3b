/*
 * Type token that keeps the full Mapper<Qr, CreateQrRequest> signature, with domain Qr in and
 * request out, available at runtime despite erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.request.CreateQrRequest
import ru.cyritec.sbp.domain.entity.Qr

class CreateQrRequestMapperType : TypeReference<Mapper<Qr, CreateQrRequest>>()
