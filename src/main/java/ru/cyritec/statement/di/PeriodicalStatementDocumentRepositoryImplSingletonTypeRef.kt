/*
 * Type token for PeriodicalStatementDocumentRepositoryImpl, a different type from the one in
 * PeriodicalStatementDocumentRepositoryBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepositoryImpl

class PeriodicalStatementDocumentRepositoryImplSingletonTypeRef :
    TypeReference<PeriodicalStatementDocumentRepositoryImpl>()
