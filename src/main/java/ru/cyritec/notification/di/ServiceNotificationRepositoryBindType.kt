/*
 * Captures the ServiceNotificationRepository interface, not its implementation, as the
 * TypeReference argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository

internal class ServiceNotificationRepositoryBindType: TypeReference<ServiceNotificationRepository>()
