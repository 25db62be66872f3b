/*
 * Captures the DeviceNotificationRepository interface as a TypeReference argument, kept separate
 * from the token for its implementation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.repository.DeviceNotificationRepository

internal class DeviceNotificationRepositoryBindType: TypeReference<DeviceNotificationRepository>()
