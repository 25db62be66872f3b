/*
 * Wraps the Mapper from DeviceSetting to UpdateDeviceNotificationRequest in a TypeReference, so
 * both type arguments are kept and not just Mapper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.domain.entity.DeviceSetting

internal class DeviceSettingMapperBindType: TypeReference<Mapper<DeviceSetting, UpdateDeviceNotificationRequest>>()
