/*
 * Matches and builds pay control transaction links that carry a userId query parameter;
 * getDeeplink relies on isCurrentLink having confirmed that parameter.
 */
package ru.cyritec.deeplink.data

import android.content.Intent
import android.net.Uri
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase

class PayControlLink : DeeplinkUseCase {

	override fun getDeeplink(intent: Intent): Deeplink {
		val uri = Uri.parse(intent.dataString.orEmpty())
		// requireNotNull throws IllegalArgumentException when userId is absent.
		return Deeplink.PayControlTransaction(requireNotNull(uri.getQueryParameter(FIELD_USER_ID)))
	}

	override fun isCurrentLink(intent: Intent): Boolean {
		val data = intent.dataString.orEmpty()
		if (!data.contains(PATH)) return false
		val uri = Uri.parse(data)
		// On opaque URIs getQueryParameter throws, so the hierarchical check short-circuits first;
		// a link from create(null) fails here for lack of userId.
		return uri.isHierarchical && uri.getQueryParameter(FIELD_USER_ID) != null
	}

	companion object {
		const val PATH = "/payconrol/transaction"
		const val FIELD_USER_ID = "userId"
		const val URL = "app100000000025://$PATH"

		fun create(userId: String?) = if (userId == null) URL else "$URL?$FIELD_USER_ID=${userId}"
	}
}
