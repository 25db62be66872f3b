/*
 * Rebuilds a domain message from a stored row, reversing MessageDomainDatabaseMapper. Enum fields
 * are looked up by their stored ordinal, and the file list is parsed from JSON.
 */
package ru.cyritec.support.data.messenger.local

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.support.data.messenger.local.bd.MessageEntity
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.IssueStatus
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.entity.MessageStatus

import com.squareup.moshi.Types

internal class MessageDatabaseMapper : Mapper<MessageEntity, Message> {
    override fun transform(value: MessageEntity): Message = Message(
        issueId = value.issueId,
        issueStatus = transIssueStatus(value),
        time = value.time,
        text = value.text,
        isIncoming = value.isIncoming,
        status = MessageStatus.values()[value.status],
        statusText = value.statusText,
        files = transformFiles(value)
    )

    /**
     * An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException, and reordering
     * IssueStatus constants changes what stored rows mean.
     */
    private fun transIssueStatus(value: MessageEntity) = IssueStatus.values()[value.issueStatus.toInt()]

    /**
     * A null parse result becomes an empty list.
     */
    private fun transformFiles(value: MessageEntity): List<File> =
        SerializationUtil.fromJson(
            Types.newParameterizedType(List::class.java, File::class.java),
            value.files
        ) ?: listOf()
}
