/*
 * Internal type token carrying ServiceNotificationUseCase as the generic argument of its
 * TypeReference superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.ServiceNotificationUseCase

internal class ServiceNotificationUseCaseBindType: TypeReference<ServiceNotificationUseCase>()
