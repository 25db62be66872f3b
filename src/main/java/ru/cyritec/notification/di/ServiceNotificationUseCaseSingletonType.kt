/*
 * Public counterpart of ServiceNotificationUseCaseBindType, capturing the same
 * ServiceNotificationUseCase type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.ServiceNotificationUseCase

class ServiceNotificationUseCaseSingletonType : TypeReference<ServiceNotificationUseCase>()
