/*
 * Public type token capturing UpdateTokenDeviceSettingsUseCase, the same type that
 * UpdateTokenDeviceSettingsUseCaseBindType holds.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.UpdateTokenDeviceSettingsUseCase

class UpdateTokenDeviceSettingsUseCaseSingletonType : TypeReference<UpdateTokenDeviceSettingsUseCase>()
