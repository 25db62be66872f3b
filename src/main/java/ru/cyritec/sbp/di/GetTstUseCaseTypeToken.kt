/*
 * Gives the view model factory a Kodein token for GetTstUseCase.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.GetTstUseCase

internal class GetTstUseCaseTypeToken : TypeReference<GetTstUseCase>()
