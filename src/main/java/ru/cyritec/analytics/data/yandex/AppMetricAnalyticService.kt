/*
 * Sends app analytics to AppMetrica. Constructing the service picks an API key, builds a config
 * with crash, native crash and statistics reporting plus logs, and activates the SDK, so
 * activation happens once per instance before any of its reporting calls. sendAction turns an
 * Event into an upper-case key made of category, name and an optional status suffix, adds
 * exception details to the event's data map, and reports that map as JSON. setUserInfo sends ids
 * as custom profile attributes under the device id, and setEnable does nothing.
 */
package ru.cyritec.analytics.data.yandex

import android.content.Context

import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile

import java.util.Locale

import ru.cyritec.analytics.R
import ru.cyritec.analytics.domain.AnalyticsFields
import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.domain.service.AnalyticService

class AppMetricAnalyticService(
    private val context: Context
) : AnalyticService {

    /**
     * The when subject is the literal "prod", so the branch that reads the production key resource
     * is the one taken.
     */
    init {
        // Build flavor of this build
        val yandexApiKye = when ("prod") {
            "prod" -> context.getString(R.string.app_metrica_api_kye_prod)
            "preprod" -> context.getString(R.string.app_metrica_api_kye_test)
            else -> context.getString(R.string.app_metrica_api_kye_prod)
        }
        val config = YandexMetricaConfig.newConfigBuilder(yandexApiKye)
            .withAppVersion("3.55.0")
            .withCrashReporting(true)
            .withStatisticsSending(true)
            .withNativeCrashReporting(true)
            .withLogs()
            .build()
        // The SDK is given the application context, not the context passed to the constructor.
        YandexMetrica.activate(context.applicationContext, config)
    }

    override fun sendAction(event: Event) {
        // category and name may each be a String used as is or an Int string resource id resolved
        // through the context; any other type throws.
        val category = when (event.category) {
            is String -> event.category
            is Int -> context.getString(event.category)
            else -> throw Exception("Необрабатываем тип категории Event::category")
        }
        val name = when (event.name) {
            is String -> event.name
            is Int -> context.getString(event.name)
            else -> throw Exception("Необрабатываем тип Event::name")
        }
        // A suffix is added only to ended, non-single events: the error string when a throwable is
        // attached, otherwise the success string; single or unfinished events get none.
        val status = if (!event.isSingle) {
            when {
                event.isEnd && event.errorThrowable != null -> context.getString(R.string.error)
                event.isEnd && event.isEnd -> context.getString(R.string.success)
                else -> ""
            }
        } else {
            ""
        }
        // For example, category "Auth", name "log in" and no status give "Auth_log in", which is
        // reported as "AUTH_LOG_IN".
        val eventKye = "${category}_${name}" + if (status.isNotEmpty()) "_${status}".uppercase() else ""
        // This is the event's own map, so the exception keys are written into the caller's Event
        // and a repeat send overwrites them.
        val data = event.data
        if (event.errorThrowable != null) {
            val errorType = event.errorThrowable.javaClass.name
            data["exception"] = errorType
            // A null message is stored as an empty string so the key is always present in the
            // JSON.
            val message = event.errorThrowable.message ?: ""
            data["exception_message"] = message
        }
        YandexMetrica.reportEvent(
            eventKye
                .uppercase(Locale.ROOT)
                .replace(" ", "_"),
            Gson().toJson(data)
        )
    }

    override fun setUserInfo(userInfo: AnalyticUserInfo) {
        // Every id is sent as text through toString, so a null dogovorId becomes "null".
        val profile = UserProfile.newBuilder()
            .apply(Attribute.customString(AnalyticsFields.PROFILE_USER_ID).withValue(userInfo.userId.toString()))
            .apply(Attribute.customString(AnalyticsFields.PROFILE_CLIENT_ID).withValue(userInfo.clientId.toString()))
            .apply(Attribute.customString(AnalyticsFields.PROFILE_DOGOVOR_ID).withValue(userInfo.dogovorId.toString()))
            .apply(Attribute.customString(AnalyticsFields.PROFILE_BOX_ID).withValue(userInfo.boxId.toString()))
            .build()
        YandexMetrica.setUserProfileID(userInfo.deviceId)
        YandexMetrica.reportUserProfile(profile)
    }

    /**
     * Turning reporting on or off has no effect here.
     */
    override fun setEnable(enabled: Boolean) {
        /*no op*/
    }
}
