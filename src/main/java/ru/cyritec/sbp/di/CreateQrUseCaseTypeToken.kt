/*
 * Gives the view model factory a Kodein token for the CreateQrUseCase type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.CreateQrUseCase

internal class CreateQrUseCaseTypeToken : TypeReference<CreateQrUseCase>()
