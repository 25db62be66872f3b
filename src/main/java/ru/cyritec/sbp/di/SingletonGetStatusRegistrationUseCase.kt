/*
 * Captures GetStatusRegistrationUseCase as a runtime type token, matching the type
 * BindGetStatusRegistrationUseCase captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase

internal class SingletonGetStatusRegistrationUseCase : TypeReference<GetStatusRegistrationUseCase>()
