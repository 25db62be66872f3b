/*
 * Internal TypeReference subclass that fixes UpdateServiceSettingsUseCase as its type argument,
 * usable as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.UpdateServiceSettingsUseCase

internal class UpdateServiceSettingsUseCaseBindType: TypeReference<UpdateServiceSettingsUseCase>()
