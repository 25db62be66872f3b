/*
 * Type token for PeriodicalStatementDocumentRepository, the same type that
 * PeriodicDocumentUseCaseFactory resolves for its first dependency.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository

class PeriodicalStatementDocumentRepositoryBindTypeRef :
    TypeReference<PeriodicalStatementDocumentRepository>()
