/*
 * Logs events to Firebase Analytics and writes each event name to the Crashlytics log. sendAction
 * resolves the category and name from strings or resource ids and adds a localized success or
 * error suffix to end events. It copies the exception class and message into the event data and
 * sends that data as a Bundle, or as null when it is empty. setUserInfo sets the client id as the
 * user id and adds two user properties. No state is kept between calls.
 */
package ru.cyritec.analytics.data.firebase

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import ru.cyritec.analytics.R
import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.domain.service.AnalyticService
import ru.cyritec.analytics.util.CrashlyticsUtil

class FirebaseAnalyticService(private val context: Context) : AnalyticService {

    private val analytics: FirebaseAnalytics = Firebase.analytics

    override fun setEnable(enabled: Boolean) {
        // not supported
    }

    override fun sendAction(event: Event) {
        val category = when(event.category) {
            is String -> event.category
            is Int -> context.getString(event.category)
            else -> throw Exception("Необрабатываем тип категории Event::category")
        }
        val name = when(event.name) {
            is String -> event.name
            is Int -> context.getString(event.name)
            else -> throw Exception("Необрабатываем тип Event::name")
        }

        // Single and non-ending events get no suffix. An ending event gets the error string when
        // it carries a throwable and the success string otherwise, uppercased and prefixed with an
        // underscore.
        val secondDivider = if (event.isSingle) {
            ""
        } else if (event.isEnd && event.errorThrowable != null) {
            context.getString(R.string.error)
        } else if (event.isEnd && event.isEnd) {
            context.getString(R.string.success)
        } else {
            ""
        }.run {
            if (isNotEmpty()) "_${uppercase()}"
            else ""
        }

        val eventName = "${category.uppercase()}_${name.uppercase()}${secondDivider}".replace(" ", "_")
        val params = event.data
        if (event.errorThrowable != null) {
            params["exception"] = event.errorThrowable!!::class.java.name
            params["exception_message"] = event.errorThrowable!!.message ?: ""
        }

        // Each map entry becomes a bundle pair, and bundleOf throws for value types a Bundle
        // cannot store.
        val bundle: Bundle? =
            if (params.isNotEmpty()) bundleOf(
                *params.map { it.toPair() }.toTypedArray()
            )
            else null

        analytics.logEvent(
            eventName,
            bundle
        )
        Log.d("AnalyticService", "send = $eventName data = ${bundle}")
        CrashlyticsUtil.writeLog(eventName)
    }

    override fun setUserInfo(userInfo: AnalyticUserInfo) {
        // The client id is sent as text for the user id, and dogovorId and boxId are stored the
        // same way as string properties.
        analytics.setUserId(
            "${userInfo.clientId}"
        )

        analytics.setUserProperty(
            "dogovorId", "${userInfo.dogovorId}"
        )
        analytics.setUserProperty(
            "boxId", "${userInfo.boxId}"
        )
    }
}
