/*
 * Converts a server message record into a domain Message. The date string becomes epoch
 * milliseconds, the status label becomes an IssueStatus, and file comments become File entries.
 * The editor field decides whether the message is incoming. Every result is marked SENT with
 * issueId 0, which MessengerRepositoryImpl.getAll replaces with the dialog id.
 */
package ru.cyritec.support.data.messenger.remote

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.TimeZone
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.DateUtil
import ru.cyritec.support.data.network.response.MessageResponse
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.IssueStatus
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.entity.MessageStatus

class MessageResponseMapper : Mapper<MessageResponse, Message> {

	@SuppressLint("SimpleDateFormat")
	private fun transformDate(value: String) : Long {
		return try {
			// The pattern has no zone part, so the text is read as GMT+03:00 local time: 03:00:00
			// on a given day maps to 00:00 UTC that day.
			val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DateUtil.locale)
			format.timeZone = TimeZone.getTimeZone("GMT+03:00")
			format.parse(value)?.time ?: 0
		} catch (e: Exception) {
			0
		}
	}

	private fun transformFiles(value: MessageResponse) : List<File> {
		// A null file list becomes an empty list; path is left empty.
		return value.fileComment?.map { fileComment ->
			File(
				id = fileComment.id.toLong(),
				name = fileComment.name,
				path = ""
			)
		} ?: listOf()
	}

	/**
	 * Only exact matches of these labels are recognised; null or any other text, including
	 * differing case or spacing, gives UNKNOWN.
	 */
	private fun transformIssueStatus(statusId: String?) : IssueStatus {
		return when (statusId) {
			"В работе" -> IssueStatus.IN_WORK
			"Требует уточнения" -> IssueStatus.NEED_CLARIFICATION
			"Открыта" -> IssueStatus.OPEN
			"Закрыта" -> IssueStatus.CLOSED
			"Выполнена" -> IssueStatus.COMPLETED
			"Отменена" -> IssueStatus.CANCELED
			else -> IssueStatus.UNKNOWN
		}
	}

	override fun transform(value: MessageResponse): Message {
		// isIncoming is true only when the editor equals one fixed label, and a null statusComment
		// becomes an empty string.
		return Message(
			issueId = 0,
			issueStatus = transformIssueStatus(value.status),
			time = transformDate(value.date),
			text = value.comments,
			isIncoming = "Специалист техподдержки" == value.editor,
			status = MessageStatus.SENT,
			statusText = value.statusComment ?: "",
			files = transformFiles(value)
		)
	}
}
