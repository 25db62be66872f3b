/*
 * A second PeriodicStatementInteractor token, matching the type argument of
 * PeriodicStatementInteractorBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicStatementInteractor

class PeriodicStatementInteractorSingletonTypeRef : TypeReference<PeriodicStatementInteractor>()
