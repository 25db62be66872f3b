/*
 * Recognises product list links by substring and maps them to the parameterless Deeplink.Products.
 */
package ru.cyritec.deeplink.data

import android.content.Intent
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase

class ProductsLink : DeeplinkUseCase {

	override fun getDeeplink(intent: Intent): Deeplink {
		return Deeplink.Products
	}

	override fun isCurrentLink(intent: Intent): Boolean {
		val data = intent.dataString.orEmpty()
		// Both substrings must appear somewhere in the data string, at any position.
		return data.contains("app100000000025") && data.contains("/products")
	}

}
