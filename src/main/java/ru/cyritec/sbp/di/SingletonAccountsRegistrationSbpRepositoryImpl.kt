/*
 * Captures the concrete AccountsRegistrationSbpRepositoryImpl class, rather than its interface
 * type, as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.data.accounts.AccountsRegistrationSbpRepositoryImpl

internal class SingletonAccountsRegistrationSbpRepositoryImpl : TypeReference<AccountsRegistrationSbpRepositoryImpl>()
