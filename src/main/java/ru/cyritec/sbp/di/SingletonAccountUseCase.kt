/*
 * Captures AccountUseCase as a runtime token, the same type that BindAccountUseCase captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.input_master.domain.AccountUseCase

internal class SingletonAccountUseCase : TypeReference<AccountUseCase>()
