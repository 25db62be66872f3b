/*
 * Records GetStatusRegistrationUseCase as a type token, taken from the generic superclass's type
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase

internal class BindGetStatusRegistrationUseCase : TypeReference<GetStatusRegistrationUseCase>()
