/*
 * Forwards each print-form request unchanged to the PrintFormRepo given at construction and
 * returns the repo's result as is, covering attachments, share texts, PDFs, print forms and
 * statements. The class holds no state beyond that repo, so calls need no particular order. Every
 * method is a suspend function and must be called from a coroutine.
 */
package ru.cyritec.print_form.domain

import java.io.IOException
import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintSFromRequest
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.StatementBody
import ru.cyritec.print_form.repos.PrintFormRepo

class PrintFormUseCase(
    private val repo: PrintFormRepo,
) {

    suspend fun getAttachment(
        request: AttachmentsBody,
    ): BodyFile?{
       return repo.getAttachment(request)
    }

    suspend fun getDocSharingText(
        request: DocSharingTextRequest,
    ): ShareMessage?{
       return repo.getDocSharingText(request)
    }

    suspend fun getLinkedDocSharingText(
        request: LinkedDocSharingTextRequest,
    ): ShareMessage?{
       return repo.getLinkedDocSharingText(request)
    }

    /**
     * Nothing here catches an IOException thrown by the repo; the annotation declares it for Java
     * callers.
     */
    @Throws(IOException::class)
    suspend fun getPdf(
        request: Document,
    ): ByteArray?{
       return repo.getPdf(request)
    }

    suspend fun getPrintForm(
        request: PrintShortFromRequest,
    ): BodyFile?{
       return repo.getPrintForm(request)
    }

    /**
     * Unlike the other methods, this one is declared to return a non-null Statement.
     */
    suspend fun getStatement(
        request: StatementBody,
    ): Statement{
       return repo.getStatement(request)
    }

    /**
     * Makes the same repo.getPdf call as getPdf, so both methods hit the same repo path for a
     * given Document.
     */
    @Throws(IOException::class)
    suspend fun getSwiftPdf(
        request: Document,
    ): ByteArray?{
        return repo.getPdf(request)
    }

    /**
     * The compiler picks one of the three getPrintForm overloads from the static type of the
     * request argument.
     */
    suspend fun getPrintForm(
        request: PrintEFromRequest
    ): BodyFile?{
        return repo.getPrintForm(request)
    }

    suspend fun getPrintForm(
        requestS: PrintSFromRequest
    ): BodyFile?{
        return repo.getPrintForm(requestS)
    }
}
