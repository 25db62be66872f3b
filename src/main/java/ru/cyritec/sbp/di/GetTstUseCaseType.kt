/*
 * Type token that captures GetTstUseCase for Kodein lookups by exact type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.interactor.GetTstUseCase

class GetTstUseCaseType : TypeReference<GetTstUseCase>()
