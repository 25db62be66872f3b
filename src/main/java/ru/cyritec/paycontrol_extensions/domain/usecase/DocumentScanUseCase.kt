/*
 * Hands a company id and a scan request to DocumentRepo and returns its ScanDocument, which may be
 * null.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import ru.cyritec.base_interfaces.operations.ScanDocument
import ru.cyritec.data_document.data.entities.ScanDocumentRequest
import ru.cyritec.data_document.repos.DocumentRepo

class DocumentScanUseCase(
    private val documentRepo: DocumentRepo,
) {
    suspend fun getDocumentFromScanCode(
        companyId: String,
        content: ScanDocumentRequest,
    ): ScanDocument? {
        return documentRepo.getDocumentFromScanCode(companyId, content)
    }
}
