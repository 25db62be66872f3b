/*
 * Captures UpdateTokenDeviceSettingsUseCase as a Kodein type token that keeps its generic argument
 * at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.UpdateTokenDeviceSettingsUseCase

class UpdateTokenDeviceSettingsUseCaseTypeRef : TypeReference<UpdateTokenDeviceSettingsUseCase>()
