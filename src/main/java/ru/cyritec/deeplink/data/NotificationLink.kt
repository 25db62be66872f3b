/*
 * Builds and reads notification deep links. create encodes message id, title and text as query
 * parameters, isCurrentLink spots the path in the data string, and getDeeplink reads the three
 * parameters back, using empty strings for missing ones.
 */
package ru.cyritec.deeplink.data

import android.content.Intent
import android.net.Uri
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase

class NotificationLink : DeeplinkUseCase {

	override fun getDeeplink(intent: Intent): Deeplink {
		val uri = Uri.parse(intent.dataString.orEmpty())
		return Deeplink.Notification(
			messageId = uri.getQueryParameter(FIELD_MESSAGE_ID).orEmpty(),
			title = uri.getQueryParameter(FIELD_TITLE).orEmpty(),
			message = uri.getQueryParameter(FIELD_MESSAGE).orEmpty()
		)
	}

	override fun isCurrentLink(intent: Intent): Boolean {
		return intent.dataString.orEmpty().contains(PATH)
	}

	companion object {
		const val PATH = "/notification"
		const val FIELD_MESSAGE_ID = "message_id"
		const val FIELD_TITLE = "title"
		const val FIELD_MESSAGE = "message"
		const val URL = "app100000000025://$PATH"

		/**
		 * A null title or message becomes an empty value, e.g. create("7", null, "hi") ends with
		 * ?title=&message=hi&message_id=7.
		 */
		fun create(messageId: String, title: String?, message: String?) =
			"$URL" +
				"?$FIELD_TITLE=${Uri.encode(title.orEmpty())}" +
				"&$FIELD_MESSAGE=${Uri.encode(message.orEmpty())}" +
				"&$FIELD_MESSAGE_ID=${Uri.encode(messageId)}"
	}

}
