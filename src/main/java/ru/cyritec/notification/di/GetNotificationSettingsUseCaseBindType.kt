/*
 * Captures GetNotificationSettingsUseCase as a type token. The file-level suppressions silence
 * visibility errors from extending TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.GetNotificationSettingsUseCase

internal class GetNotificationSettingsUseCaseBindType: TypeReference<GetNotificationSettingsUseCase>()
