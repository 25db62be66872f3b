/*
 * Fixes DeviceUpdateNotificationsRequestMapper as a TypeReference argument, so its type can be
 * read back at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.data.device.DeviceUpdateNotificationsRequestMapper

class DeviceUpdateNotificationsRequestMapperSingletonType :
    TypeReference<DeviceUpdateNotificationsRequestMapper>()
