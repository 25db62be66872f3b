/*
 * Declares the API data-source contract for print forms. Its calls return response wrappers typed
 * by their payload, such as ApiStatementResponse<StatementResponse>, rather than domain models.
 * Most methods take a link string beside the request, while the attachment and sharing-text calls
 * carry everything in the request object. Every method is suspend.
 */
package ru.cyritec.print_form.repos.datasource

import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.PrintForm
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.print_form.entities.ApiAttachmentResponse
import ru.cyritec.print_form.entities.ApiEPrintFormResponse
import ru.cyritec.print_form.entities.ApiPrintFormResponse
import ru.cyritec.print_form.entities.ApiSmsPdfResponse
import ru.cyritec.print_form.entities.ApiStatementResponse
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.AttachmentsResponse
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.DocSharingTextResponse
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextResponse
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.SharingText
import ru.cyritec.print_form.entities.StatementEResponse
import ru.cyritec.print_form.entities.StatementResponse
import java.io.IOException

/**
 * loadData is overloaded: one form passes version and type numbers with the link, the other a list
 * of Long values. Both yield the same statement wrapper.
 */
interface PrintFormDataSource {
    /** Печатные формы*/
    suspend fun loadData(
        link: String,
        ver: Int,
        type: Int
    ): ApiStatementResponse<StatementResponse>

    /** Печатные формы как сейчас*/
    suspend fun loadData(
        link: String, request: List<Long>
    ): ApiStatementResponse<StatementResponse>

    @Throws(IOException::class)
    suspend fun getPdf(link: String, request: Document): ApiSmsPdfResponse<out Any>

    /** Вложения документа*/
    suspend fun getAttachment(
        request: AttachmentsBody
    ): ApiAttachmentResponse<AttachmentsResponse>

    /**
     * Takes only the link and returns the E-variant wrapper around StatementEResponse.
     */
    suspend fun getPrintForm(link: String): ApiEPrintFormResponse<StatementEResponse>

    /**
     * This overload is resolved by its extra PrintShortFromRequest argument, and its payload is a
     * PrintForm rather than a statement.
     */
    suspend fun getPrintForm(
        link: String,
        request: PrintShortFromRequest,
    ): ApiPrintFormResponse<PrintForm>

    /**
     * Получение данных для функции отправки приложения "Поделиться"
     * */
    suspend fun getDocSharingText(request: DocSharingTextRequest): DocSharingTextResponse<ShareMessage>

    /**
     * Unlike getDocSharingText, the payload here is a list of SharingText entries rather than a
     * single ShareMessage.
     */
    suspend fun getLinkedDocSharingText(request: LinkedDocSharingTextRequest): LinkedDocSharingTextResponse<List<SharingText>>

}
