/*
 * Contract mapping an intent to a Deeplink, plus an isCurrentLink check.
 */
package ru.cyritec.deeplink.domain.interactor

import android.content.Intent
import ru.cyritec.deeplink.domain.entity.Deeplink

interface DeeplinkUseCase {

    fun getDeeplink(intent: Intent): Deeplink

    fun isCurrentLink(intent: Intent): Boolean
}
