/*
 * Captures the full generic mapper type, from a Triple of format list, period list and document to
 * StatementDoc, with the out projections kept. It is the exact type that
 * PeriodicDocumentUseCaseFactory requests.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.statement.domain.model.StatementDoc

import org.kodein.type.TypeReference

class StatementDocMapperBindTypeRef :
    TypeReference<Mapper<Triple<out List<Format>, out List<Period>,
            PeriodicalStatementDocument>, StatementDoc>>()
