/*
 * Declares a Kodein DI module named "Statement" that registers network-backed statement components
 * as lazily created singletons. Each data source takes one dependency resolved from the enclosing
 * container, and each repository resolves its data source by type, so all consumers share one
 * instance per bound type.
 */
package ru.cyritec.data_statement.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.data_statement.repos.PeriodicalStatementNetworkRepoImpl
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo
import ru.cyritec.data_statement.repos.StatementNetworkRepoImpl
import ru.cyritec.data_statement.repos.StatementRepoImpl
import ru.cyritec.data_statement.repos.datasource.PeriodicalStatementDataSource
import ru.cyritec.data_statement.repos.datasource.PeriodicalStatementDocumentDataSource
import ru.cyritec.data_statement.repos.datasource.StatementDataSource
import ru.cyritec.data_statement.repos.datasource.network.PeriodicalStatementDocumentNetDS
import ru.cyritec.data_statement.repos.datasource.network.PeriodicalStatementNetDS
import ru.cyritec.data_statement.repos.datasource.network.StatementNetDS

val statementModule = DI.Module("Statement") {

    // Statement
    bind<StatementDataSource>() with singleton { StatementNetDS(instance()) }
    // Callers must request StatementRepoImpl, the bound type, to receive this network
    // implementation; the explicit type argument ties it to the StatementDataSource singleton
    // above.
    bind<StatementRepoImpl>() with singleton {
        StatementNetworkRepoImpl(instance<StatementDataSource>())
    }

    // Periodical Statement
    bind<PeriodicalStatementDataSource>() with singleton { PeriodicalStatementNetDS(instance()) }
    bind<PeriodicalStatementRepo>() with singleton {
        PeriodicalStatementNetworkRepoImpl(instance<PeriodicalStatementDataSource>())
    }
    // This document data source is bound for direct injection; no repository in this module
    // consumes it.
    bind<PeriodicalStatementDocumentDataSource>() with singleton {
        PeriodicalStatementDocumentNetDS(instance())
    }
}
