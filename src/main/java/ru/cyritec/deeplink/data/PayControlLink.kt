package ru.cyritec.deeplink.data

import android.content.Intent
import android.net.Uri
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase

class PayControlLink : DeeplinkUseCase {

	override fun getDeeplink(intent: Intent): Deeplink {
		val uri = Uri.parse(intent.dataString.orEmpty())
		return Deeplink.PayControlTransaction(uri.getQueryParameter(FIELD_USER_ID).toString())
	}

	override fun isCurrentLink(intent: Intent): Boolean {
		return intent.dataString.orEmpty().contains(PATH)
	}

	companion object {
		const val PATH = "/payconrol/transaction"
		const val FIELD_USER_ID = "userId"
		const val URL = "app100000000025://$PATH"

		fun create(userId: String?) = "$URL?$FIELD_USER_ID=${userId}"
	}
}
