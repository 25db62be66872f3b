/*
 * Captures UpdateDeviceSettingsUseCase as a TypeReference argument so its full type is available
 * at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase

internal class UpdateDeviceSettingsUseCaseBindType: TypeReference<UpdateDeviceSettingsUseCase>()
