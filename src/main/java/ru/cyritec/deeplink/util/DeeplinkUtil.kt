/*
 * Process-wide holder: init must supply a DeeplinkService first, and until then isDeeplink returns
 * false and save stores NotLink.
 */
package ru.cyritec.deeplink.util

import android.content.Intent
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.domain.service.DeeplinkService

object DeeplinkUtil {

    private var service: DeeplinkService? = null

    var currentLink: Deeplink = Deeplink.NotLink
        private set

    fun clearDeeplink() {
        currentLink = Deeplink.NotLink
    }

    fun init(deeplinkService: DeeplinkService) {
        service = deeplinkService
    }

    fun isDeeplink(intent: Intent): Boolean = service?.isDeeplink(intent) ?: false

    fun save(intent: Intent) {
        // A null parse result or a missing service both reset currentLink to NotLink, discarding
        // any earlier link.
        currentLink = service?.parse(intent) ?: Deeplink.NotLink
    }

}
