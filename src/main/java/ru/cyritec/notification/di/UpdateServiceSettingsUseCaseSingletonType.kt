/*
 * Public TypeReference subclass with UpdateServiceSettingsUseCase as its argument, the same type
 * that UpdateServiceSettingsUseCaseBindType holds.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.UpdateServiceSettingsUseCase

class UpdateServiceSettingsUseCaseSingletonType : TypeReference<UpdateServiceSettingsUseCase>()
