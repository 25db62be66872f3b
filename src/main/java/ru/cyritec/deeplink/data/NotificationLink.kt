package ru.cyritec.deeplink.data

import android.content.Intent
import android.net.Uri
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase

class NotificationLink : DeeplinkUseCase {

	override fun getDeeplink(intent: Intent): Deeplink {
		val uri = Uri.parse(intent.dataString.orEmpty())
		return Deeplink.Notification(
			messageId = uri.getQueryParameter(FIELD_MESSAGE_ID).toString(),
			title = uri.getQueryParameter(FIELD_TITLE).toString(),
			message = uri.getQueryParameter(FIELD_MESSAGE).toString()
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

		fun create(messageId: String, title: String?, message: String?) =
			"$URL" +
				"?$FIELD_TITLE=$title" +
				"&$FIELD_MESSAGE=$message" +
				"&$FIELD_MESSAGE_ID=$messageId"
	}

}
