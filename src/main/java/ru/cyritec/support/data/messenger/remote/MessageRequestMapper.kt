/*
 * Turns a domain Message into the request body for sending it, filling in the company id and
 * attached file ids.
 */
package ru.cyritec.support.data.messenger.remote

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.data.network.request.MessageRequest
import ru.cyritec.support.domain.entity.Message

class MessageRequestMapper : Mapper<Message, MessageRequest> {
    override fun transform(value: Message): MessageRequest {
        val issueId = value.issueId
        // A companyId of 0 counts as unset, so the stored company id is sent instead.
        val companyId = if (value.companyId != 0L)
            value.companyId.toString()
        else
            CompanyStorage.getCompanyId()
        val text = value.text
        // File ids go as one comma-joined string: ids 4 and 9 give "4,9", and no files give an
        // empty string.
        val files = value.files.joinToString(",") { it.id.toString() }
        return MessageRequest(issueId, companyId, text, files, "")
    }
}
