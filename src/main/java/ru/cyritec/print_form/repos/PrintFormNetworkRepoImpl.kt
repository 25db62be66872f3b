/*
 * Turns PrintFormDataSource responses into the domain values used for print forms, sharing texts,
 * PDFs and statements. Each method picks a relative path from the companion constants, filling
 * `%s` slots with request ids through String.format where present. It then calls the data source
 * and maps the sealed response: Success is unpacked into a BodyFile, ShareMessage, ByteArray or
 * Statement. Error and Exception become null, except in the two Statement-returning methods, which
 * build a Statement with status 6 and the error text. The class holds no state beyond the injected
 * data source, so calls may come in any order.
 */
package ru.cyritec.print_form.repos

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.print_form.entities.ApiAttachmentResponse
import ru.cyritec.print_form.entities.ApiEPrintFormResponse
import ru.cyritec.print_form.entities.ApiPrintFormResponse
import ru.cyritec.print_form.entities.ApiSmsPdfResponse
import ru.cyritec.print_form.entities.ApiStatementResponse
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.DocSharingTextRequest
import ru.cyritec.print_form.entities.DocSharingTextResponse
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.LinkedDocSharingTextResponse
import ru.cyritec.print_form.entities.PrintBody
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintSFromRequest
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.entities.StatementBody
import ru.cyritec.print_form.repos.datasource.PrintFormDataSource

class PrintFormNetworkRepoImpl(
    private val dataSource: PrintFormDataSource
) : PrintFormRepo {

    override suspend fun getAttachment(request: AttachmentsBody): BodyFile? =
        when (val response = dataSource.getAttachment(request)) {
            is ApiAttachmentResponse.Success -> {
                // Only the first attachment is used, and an empty list returns null just as a
                // failed request does.
                val attachment = response.data.attachments.firstOrNull() ?: return null
                // A missing data payload becomes an empty string, so the BodyFile always gets a
                // non-null body. Only two arguments are passed here, unlike the
                // PrintShortFromRequest overload, which also passes share.
                BodyFile(attachment.originalName, attachment.data ?: "")
            }

            is ApiAttachmentResponse.Error, is ApiAttachmentResponse.Exception -> null
        }

    /**
     * On success the server's ShareMessage is returned unchanged.
     */
    override suspend fun getDocSharingText(request: DocSharingTextRequest): ShareMessage? =
        when (val response = dataSource.getDocSharingText(request)) {
            is DocSharingTextResponse.Success -> response.data
            is DocSharingTextResponse.Error, is DocSharingTextResponse.Exception -> null
        }

    override suspend fun getLinkedDocSharingText(request: LinkedDocSharingTextRequest): ShareMessage? =
        when (val response = dataSource.getLinkedDocSharingText(request)) {
            is LinkedDocSharingTextResponse.Success -> {
                // Each field takes the template of the first entry whose classifier is exactly
                // "text", "html" or "title". A classifier missing from the list leaves that field
                // null, so a Success with an empty list yields a ShareMessage with all three
                // fields null rather than null itself.
                ShareMessage(
                    text = response.data.find { it.classifier == "text" }?.template,
                    html = response.data.find { it.classifier == "html" }?.template,
                    title = response.data.find { it.classifier == "title" }?.template
                )
            }
            is LinkedDocSharingTextResponse.Error, is LinkedDocSharingTextResponse.Exception -> null
        }

    override suspend fun getPdf(request: Document): ByteArray? {
        // The path is the fixed linkPdf, and the Document itself goes to the data source as the
        // request.
        return when (val response = dataSource.getPdf(linkPdf, request)) {
            is ApiSmsPdfResponse.Success -> {
                response.data
            }
            is ApiSmsPdfResponse.Error, is ApiSmsPdfResponse.Exception -> {
                null
            }
        }
    }

    /**
     * Uses the fixed linkDoc path with the request passed along; the third BodyFile argument
     * carries the response's share value.
     */
    override suspend fun getPrintForm(request: PrintShortFromRequest): BodyFile? =
        when (val response = dataSource.getPrintForm(linkDoc, request)) {
            is ApiPrintFormResponse.Success -> BodyFile(
                response.data.reportName,
                response.data.reportSource,
                response.data.share
            )

            is ApiPrintFormResponse.Error, is ApiPrintFormResponse.Exception -> null
        }

    override suspend fun getStatement(request: StatementBody): Statement {
        // The two slots are filled in order, companyId then accountId. For example, companyId "7"
        // and accountId "42" give "vbo-api/api/v2/companies/7/accounts/42/cardIndex/export".
        val link = linkStatementList.format(request.companyId, request.accountId)
        return when (val response = dataSource.loadData(link, request.list)) {
            is ApiStatementResponse.Success -> Statement(
                response.data.status,
                response.data.description,
                response.data.statementReportBase64
            )

            is ApiStatementResponse.Error -> Statement(6, response.errorMessage)
            is ApiStatementResponse.Exception -> Statement(6, response.exception.message)
        }
    }

    /**
     * linkIDoc is filled with requestId, then operationId, and only the formatted path is sent to
     * the data source.
     */
    override suspend fun getPrintForm(request: PrintEFromRequest): BodyFile? =
        when (val response =
            dataSource.getPrintForm(linkIDoc.format(request.requestId, request.operationId))) {
            is ApiEPrintFormResponse.Success -> BodyFile(
                response.data.reportName,
                response.data.reportSourceBase64,
                response.data.share
            )

            is ApiEPrintFormResponse.Error, is ApiEPrintFormResponse.Exception -> null
        }

    /**
     * Uses the same id order as the PrintEFromRequest overload but on the /swift/pdf path. The
     * BodyFile gets only the name and the base64 source, with no share value.
     */
    override suspend fun getPrintForm(requestS: PrintSFromRequest): BodyFile? =
        when (val response = dataSource.getPrintForm(
            linkSwiftPdf.format(
                requestS.requestId,
                requestS.operationId
            )
        )) {
            is ApiEPrintFormResponse.Success -> BodyFile(
                response.data.reportName,
                response.data.reportSourceBase64
            )

            is ApiEPrintFormResponse.Error, is ApiEPrintFormResponse.Exception -> null
        }

    /**
     * Maps results the same way as getStatement, but the path has three slots (companyId,
     * accountId, documentId). The data source receives documentVersion and docSourceType instead
     * of a list.
     */
    override suspend fun getPrintForm(request: PrintBody): Statement {
        val link = linkPrintForm.format(request.companyId, request.accountId, request.documentId)
        return when (val response =
            dataSource.loadData(link, request.documentVersion, request.docSourceType)) {
            is ApiStatementResponse.Success -> Statement(
                response.data.status,
                response.data.description,
                response.data.statementReportBase64
            )

            is ApiStatementResponse.Error -> Statement(6, response.errorMessage)
            is ApiStatementResponse.Exception -> Statement(6, response.exception.message)
        }
    }

    /**
     * Paths carry no leading slash. Each constant with `%s` slots is used only through
     * String.format, with one argument per slot.
     */
    companion object {
        private const val linkDoc = "vbo-api/api/v2/companies/documents/export"
        private const val linkIDoc =
            "vbo-api/api/v2/companies/statement/%s/operations/%s/export"
        private const val linkStatementList =
            "vbo-api/api/v2/companies/%s/accounts/%s/cardIndex/export"
        private const val linkPrintForm =
            "vbo-api/api/v2/companies/%s/accounts/%s/cardIndex/getaccept/%s/export"
        private const val linkPdf = "vbo-api/api/v2/documents/pdf"
        private const val linkSwiftPdf =
            "vbo-api/api/v2/companies/statement/%s/operations/%s/export/swift/pdf"
    }

}
