/*
 * Classifies an incoming Intent as a deep link. It first checks that the intent looks like a view
 * or browsable intent, then asks four DeeplinkUseCase matchers in a fixed order and returns the
 * first match's Deeplink, or Deeplink.NotLink.
 */
package ru.cyritec.deeplink.data

import android.content.Intent
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.interactor.DeeplinkUseCase
import ru.cyritec.deeplink.domain.service.DeeplinkService

class DeeplinkServiceImpl(
	private val sbpLink: DeeplinkUseCase,
	private val appProductsLink: DeeplinkUseCase,
	private val appPayControlLink: DeeplinkUseCase,
	private val appNotificationLink: DeeplinkUseCase

) : DeeplinkService {

	override fun isDeeplink(intent: Intent): Boolean {
		return parse(intent) != Deeplink.NotLink
	}

	override fun parse(intent: Intent): Deeplink {
		// Any one of these three conditions lets the intent through; only an intent with none of
		// them is rejected before any matcher runs.
		when {
			Intent.ACTION_VIEW == intent.action -> Unit

			intent.hasCategory(Intent.CATEGORY_BROWSABLE) -> Unit

			intent.hasCategory(Intent.CATEGORY_DEFAULT) -> Unit

			else -> return Deeplink.NotLink
		}

		// The first match wins, so a data string that several matchers accept goes to the earliest
		// one.
		return when {
			sbpLink.isCurrentLink(intent) -> sbpLink.getDeeplink(intent)

			appProductsLink.isCurrentLink(intent) -> appProductsLink.getDeeplink(intent)

			appPayControlLink.isCurrentLink(intent) -> {
				appPayControlLink.getDeeplink(intent)
			}

			appNotificationLink.isCurrentLink(intent) -> {
				appNotificationLink.getDeeplink(intent)
			}

			else -> Deeplink.NotLink
		}
	}

}
