/*
 * Type token for the Mapper from List<NotificationSetting> to UpdateSettingsRequest. Subclassing
 * keeps the list's element type visible at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.request.UpdateSettingsRequest
import ru.cyritec.notification.domain.entity.NotificationSetting

internal class UpdateSettingsMapperBindType: TypeReference<Mapper<List<NotificationSetting>, UpdateSettingsRequest>>()
