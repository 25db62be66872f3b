/*
 * Captures the concrete ServiceNotificationRepositoryImpl class as a type token, distinct from the
 * token for the ServiceNotificationRepository interface.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.data.service.ServiceNotificationRepositoryImpl

class ServiceNotificationRepositoryImplSingletonType : TypeReference<ServiceNotificationRepositoryImpl>()
