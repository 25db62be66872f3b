/*
 * Captures BanksNspkUseCase as a runtime token, the same type that BindBanksNspkUseCase captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.interactor.BanksNspkUseCase

internal class SingletonBanksNspkUseCase : TypeReference<BanksNspkUseCase>()
