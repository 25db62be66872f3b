/*
 * Sends document operations to DocumentRepo: fetching document info and fetching a print form. The
 * PaymentResult overload builds a single-item PrintFromRequest and hands it to the request
 * overload, so both paths end in repo.getPrintForm.
 */
package ru.cyritec.payment_forms.domain.interactor

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.repos.DocumentRepo

class DocumentUseCase(
    private val repo: DocumentRepo
) {

    @Throws
    suspend fun getInfo(
        companyId: String,
        documentId: Long,
        type: Long,
        status: Long,
        sourceType: Int,
        currencyCode: String,
    ): Document? = repo.getInfo(companyId, documentId, type, status, sourceType, currencyCode)

    @Throws
    suspend fun getPrintForm(doc: PaymentResult): BodyFile? = doc.run {
        // Copies only id (passed as both of the first two positional arguments), documentType,
        // documentVersion and sourceType from the receiver; other PaymentResult fields take their
        // constructor defaults.
        val request = PrintFromRequest(
            items = listOf(
                PaymentResult(
                    id,
                    id,
                    documentType = documentType,
                    documentVersion = documentVersion,
                    sourceType = sourceType
                )
            )
        )

        // Calls the PrintFromRequest overload rather than recursing, because request has that
        // type.
        getPrintForm(request)
    }

    @Throws
    suspend fun getPrintForm(request: PrintFromRequest): BodyFile? =
        repo.getPrintForm(request)

}
