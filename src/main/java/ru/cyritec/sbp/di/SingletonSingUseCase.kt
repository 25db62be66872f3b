/*
 * Captures SingUseCase as a runtime token, the same type that BindSingUseCase captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.SingUseCase

internal class SingletonSingUseCase : TypeReference<SingUseCase>()
