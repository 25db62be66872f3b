/*
 * Kodein type token that keeps UpdateDeviceSettingsUseCase as a runtime type reference for
 * container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference

import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase

class UpdateDeviceSettingsUseCaseTypeRef : TypeReference<UpdateDeviceSettingsUseCase>()
