/*
 * Declares the suspend-based contract for print forms: loading a statement and its properties, PDF
 * bytes for a document, attachment bodies, text for the share action and print-form files for
 * several request kinds. Every method is suspend, so it must be called from a coroutine. Most
 * return types are nullable, so callers must handle a missing result.
 */
package ru.cyritec.print_form.repos

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.PrintBody
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintSFromRequest
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.StatementBody
import java.io.IOException

interface PrintFormRepo {
    /**
     * Of the four getPrintForm overloads, this is the only one that takes a PrintBody and returns
     * a non-null Statement. The short, E and S request overloads return BodyFile?, and the static
     * type of the argument picks the overload at compile time.
     */
    suspend fun getPrintForm(request: PrintBody): Statement

    @Throws(IOException::class)
    suspend fun getPdf(request: Document): ByteArray?

    /**
     * Подгрузка всех свойств печатной формы XLS/PDF и т.д.
     * */
    suspend fun getStatement(request: StatementBody): Statement

    /**
     * Подгрузка дополнительных данных вложения XLS/PDF/DOCX и т.д.
     * */
    suspend fun getAttachment(request: AttachmentsBody): BodyFile?

    /**
     * Получение данных для функции отправки приложения "Поделиться"
     * */
    suspend fun getDocSharingText(request: DocSharingTextRequest): ShareMessage?

    suspend fun getLinkedDocSharingText(request: LinkedDocSharingTextRequest): ShareMessage?

    suspend fun getPrintForm(request: PrintShortFromRequest): BodyFile?

    suspend fun getPrintForm(request: PrintEFromRequest): BodyFile?
    suspend fun getPrintForm(requestS: PrintSFromRequest): BodyFile?
}
