/*
 * Builds a PeriodicDocumentUseCase inside a Kodein no-argument binding by resolving its three
 * constructor dependencies from the binding's direct DI, in parameter order: document repository,
 * statement repo, then StatementDoc mapper. As a stateless object, it fits wherever a
 * (NoArgBindingDI<Any>) -> PeriodicDocumentUseCase function is expected.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo
import ru.cyritec.statement.domain.PeriodicDocumentUseCase
import ru.cyritec.statement.domain.model.StatementDoc

internal object PeriodicDocumentUseCaseFactory : (NoArgBindingDI<Any>) ->
PeriodicDocumentUseCase {
    override fun invoke(bindingDI: NoArgBindingDI<Any>): PeriodicDocumentUseCase =
        PeriodicDocumentUseCase(
            bindingDI.directDI.Instance(
                generic<PeriodicalStatementDocumentRepository>(),
                null
            ),
            bindingDI.directDI.Instance(
                generic<PeriodicalStatementRepo>(),
                null
            ),
            bindingDI.directDI.Instance(
                generic<Mapper<Triple<out List<Format>, out List<Period>,
                        PeriodicalStatementDocument>, StatementDoc>>(),
                null
            ),
        )
}
