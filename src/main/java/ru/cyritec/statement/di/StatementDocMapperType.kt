/*
 * Kodein type token for a Mapper from a triple of formats, periods and a
 * PeriodicalStatementDocument to a StatementDoc, keeping the full generic type that erasure would
 * otherwise drop.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.statement.domain.model.StatementDoc

class StatementDocMapperType : TypeReference<Mapper<Triple<List<Format>, List<Period>, PeriodicalStatementDocument>, StatementDoc>>()
