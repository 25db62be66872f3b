/*
 * Type token for GetNotificationDevicesUseCase. Subclassing TypeReference keeps the argument
 * available after erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.GetNotificationDevicesUseCase

internal class GetNotificationDevicesUseCaseBindType: TypeReference<GetNotificationDevicesUseCase>()
