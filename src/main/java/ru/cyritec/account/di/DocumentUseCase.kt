/*
 * Passes document requests straight through to DocumentRepo: print forms, statement print forms,
 * account renaming, document info and account names. Each method is a suspending one-line
 * delegation that returns the repository's result unchanged, including null where the repository
 * gives none.
 */
package ru.cyritec.account.di

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.data_document.data.entities.Document
import ru.cyritec.data_document.data.entities.RenameRequest
import ru.cyritec.data_document.repos.DocumentRepo

class DocumentUseCase(
    private val repo: DocumentRepo
) {
    suspend fun getPrintForm(request: PrintFromRequest): BodyFile? =
        repo.getPrintForm(request)

    suspend fun getPrintFormStatement(requestId: Int, operationId: Int): BodyFile? =
        repo.getPrintFormStatement(requestId, operationId)

    suspend fun renameAccount(companyId: String, request: RenameRequest): Int =
        repo.renameAccount(companyId, request)

    /**
     * All six filter arguments are forwarded to repo.getInfo in the same order.
     */
    suspend fun getInfo(
        companyId: String,
        documentId: Long,
        type: Long,
        status: Long,
        sourceType: Int,
        currencyCode: String
    ): Document? = repo.getInfo(companyId, documentId, type, status, sourceType, currencyCode)

    suspend fun getNameAccount(companyId: String, accountId: String): String? =
        repo.getNameAccount(companyId, accountId)
}
