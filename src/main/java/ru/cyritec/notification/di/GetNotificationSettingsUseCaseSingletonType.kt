/*
 * Public type token for GetNotificationSettingsUseCase, read at runtime from the generic argument
 * of the TypeReference superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.GetNotificationSettingsUseCase

class GetNotificationSettingsUseCaseSingletonType : TypeReference<GetNotificationSettingsUseCase>()
