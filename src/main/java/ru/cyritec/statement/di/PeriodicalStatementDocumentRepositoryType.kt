/*
 * Declares a Kodein type token for PeriodicalStatementDocumentRepository; the suppressions let it
 * extend TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository

class PeriodicalStatementDocumentRepositoryType : TypeReference<PeriodicalStatementDocumentRepository>()
