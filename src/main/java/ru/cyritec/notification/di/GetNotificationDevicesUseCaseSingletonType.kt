/*
 * Public TypeReference to GetNotificationDevicesUseCase, holding the same type argument as
 * GetNotificationDevicesUseCaseBindType.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.GetNotificationDevicesUseCase

class GetNotificationDevicesUseCaseSingletonType : TypeReference<GetNotificationDevicesUseCase>()
