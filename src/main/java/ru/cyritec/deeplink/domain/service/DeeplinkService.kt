/*
 * Detects a link in an intent and parses it, possibly to null.
 */
package ru.cyritec.deeplink.domain.service

import android.content.Intent
import ru.cyritec.deeplink.domain.entity.Deeplink

interface DeeplinkService {

    fun isDeeplink(intent: Intent): Boolean

    fun parse(intent: Intent): Deeplink?
}
