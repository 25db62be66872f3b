/*
 * Kodein type token for PeriodicStatementInteractor, taken from TypeReference's type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicStatementInteractor

class PeriodicStatementInteractorBindTypeRef : TypeReference<PeriodicStatementInteractor>()
