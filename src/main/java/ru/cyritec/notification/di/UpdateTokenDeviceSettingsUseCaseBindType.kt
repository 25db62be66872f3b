/*
 * Internal type token for UpdateTokenDeviceSettingsUseCase, whose type argument can be recovered
 * at runtime through the TypeReference superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.UpdateTokenDeviceSettingsUseCase

internal class UpdateTokenDeviceSettingsUseCaseBindType: TypeReference<UpdateTokenDeviceSettingsUseCase>()
