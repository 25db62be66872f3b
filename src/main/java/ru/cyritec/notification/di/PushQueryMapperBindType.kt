/*
 * Type token for a Mapper turning PushQuery into Map<String, String>, with all nested type
 * arguments preserved.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.domain.entity.PushQuery

internal class PushQueryMapperBindType: TypeReference<Mapper<PushQuery, Map<String, String>>>()
