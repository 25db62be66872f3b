/*
 * Exposes a one-shot flow that loads a periodic statement document for the current company. It
 * then maps the document, together with the format and period directory, into a StatementDoc.
 */
package ru.cyritec.statement.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo
import ru.cyritec.statement.domain.model.StatementDoc

class PeriodicDocumentUseCase(
    val periodicalStatementDocumentRepo: PeriodicalStatementDocumentRepository,
    val periodicalStatementRepo: PeriodicalStatementRepo,
    val mapper: Mapper<Triple<List<Format>,List<Period>,PeriodicalStatementDocument>, StatementDoc>
) {
    /**
     * Emits once, passing documentId, version and external id to the repository unchanged. flowOn
     * moves both repository calls and the mapping onto Dispatchers.IO.
     */
    fun getDocument(documentId:Long?,documentVersion: Int,externalDocumentId: Long?) =  flowOf(documentId)
        .map {  periodicalStatementDocumentRepo.get(CompanyStorage.companyId,documentId,documentVersion,externalDocumentId) }
        .map {
            with(periodicalStatementRepo.getFormatPeriodDirectory()){
                mapper.transform(Triple(formats, periods, it ))
            }
        }
        .flowOn(Dispatchers.IO)
}
