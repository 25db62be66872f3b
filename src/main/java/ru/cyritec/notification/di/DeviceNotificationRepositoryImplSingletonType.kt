/*
 * Type token for the concrete DeviceNotificationRepositoryImpl class, the type that
 * DeviceNotificationRepositoryProvider constructs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.data.device.DeviceNotificationRepositoryImpl

class DeviceNotificationRepositoryImplSingletonType : TypeReference<DeviceNotificationRepositoryImpl>()
