/*
 * Flattens a domain message into a database row, storing both enums as their ordinal and the file
 * list as a JSON string; MessageDatabaseMapper reads this format back. The id is left at its
 * default of 0, so Room assigns one on insert.
 */
package ru.cyritec.support.data.messenger.local

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.support.data.messenger.local.bd.MessageEntity
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.Message

import com.squareup.moshi.Types

internal class MessageDomainDatabaseMapper : Mapper<Message, MessageEntity> {
    override fun transform(value: Message): MessageEntity = MessageEntity(
        issueId = value.issueId,
        issueStatus = value.issueStatus.ordinal.toLong(),
        time = value.time,
        text = value.text,
        isIncoming = value.isIncoming,
        status = value.status.ordinal,
        statusText = value.statusText,
        files = transformFiles(value)
    )

    private fun transformFiles(value: Message): String =
        SerializationUtil.toJson(
            Types.newParameterizedType(List::class.java, File::class.java),
            value.files
        )
}
