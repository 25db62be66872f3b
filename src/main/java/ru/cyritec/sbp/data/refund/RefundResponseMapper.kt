/*
 * Turns a document from an SBP operation response into the domain Document, copying fields one to
 * one.
 */
package ru.cyritec.sbp.data.refund

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Document

internal class RefundResponseMapper: Mapper<OperationSbpResponse.DocumentResponse, Document> {
    override fun transform(value: OperationSbpResponse.DocumentResponse): Document {
        // External source type is widened with toLong; only the status code is kept, and a null
        // status stays null.
        return Document(
            sourceType = value.sourceType,
            externalId = value.externalId,
            externalSourceType = value.externalSourceType.toLong(),
            documentVersion = value.documentVersion,
            status = value.status?.code,
            documentType = value.documentType
        )
    }
}
