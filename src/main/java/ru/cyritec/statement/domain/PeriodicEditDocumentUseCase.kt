/*
 * Removes a periodic statement document through the repository inside a cold Flow on
 * Dispatchers.IO. The company id from CompanyStorage and the caller's ids and version are passed
 * when the flow is collected.
 */
package ru.cyritec.statement.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository

class PeriodicEditDocumentUseCase(private val periodicalStatementDocumentRepo: PeriodicalStatementDocumentRepository) {
    fun remove(documentId: Long?, documentVersion: Int, externalDocumentId: Long?): Flow<Unit> {
        return flowOf(documentId)
            .map {
                periodicalStatementDocumentRepo.remove(CompanyStorage.getCompanyId(), documentId, documentVersion, externalDocumentId)
                // Emits Unit once after the repository call returns; if the call throws, the flow
                // fails instead.
                Unit
            }
            .flowOn(Dispatchers.IO)
    }
}
