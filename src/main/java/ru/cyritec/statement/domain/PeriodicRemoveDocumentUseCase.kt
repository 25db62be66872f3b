/*
 * Builds a single-shot Flow that removes a periodic statement document by calling the repository
 * with the current company id, the document ids and the version, then emits Unit.
 */
package ru.cyritec.statement.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository

class PeriodicRemoveDocumentUseCase(
    private val periodicalStatementDocumentRepo: PeriodicalStatementDocumentRepository,
) {
    /**
     * Removal runs only when the returned flow is collected, on Dispatchers.IO. The flow's
     * documentId value goes unused.
     */
    fun remove(
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?,
    ): Flow<Unit> = flowOf(documentId)
        .map {
            // CompanyStorage.getCompanyId() is read when the flow is collected, not when remove()
            // is called.
            periodicalStatementDocumentRepo.remove(
                CompanyStorage.getCompanyId(),
                documentId,
                documentVersion,
                externalDocumentId
            )
            // One Unit tells the collector the removal finished; a repository exception fails the
            // flow instead.
            Unit
        }
        .flowOn(Dispatchers.IO)
}
