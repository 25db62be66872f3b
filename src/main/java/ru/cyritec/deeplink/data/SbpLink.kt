/*
 * Recognises SBP registration links by host or path substring and wraps their redirectUrl query
 * parameter in Deeplink.SbpRegistration.
 */
package ru.cyritec.deeplink.data

import android.content.Intent
import android.net.Uri
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase

class SbpLink : DeeplinkUseCase {

	override fun getDeeplink(intent: Intent): Deeplink {
		val uri = Uri.parse(intent.dataString.orEmpty())
		// A missing redirectUrl becomes the text "null", because toString is called on the
		// nullable result.
		return Deeplink.SbpRegistration(uri.getQueryParameter("redirectUrl").toString())
	}

	override fun isCurrentLink(intent: Intent): Boolean {
		val data = intent.dataString.orEmpty()
		return data.contains("cbrpay.ru") || data.contains("/agreementToAgent")
	}

}
