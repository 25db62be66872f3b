// Stand-in for the AppMetrica SDK (not served here): activation, events, error reports, the error
// environment and the user profile are kept in memory, where a test can read them.
package com.yandex.metrica

import android.content.Context
import com.yandex.metrica.profile.UserProfile

object YandexMetrica {

    data class ReportedEvent(val name: String, val json: String?)
    data class ReportedError(val category: String, val message: String?, val error: Throwable?)

    var config: YandexMetricaConfig? = null
        private set
    val events = mutableListOf<ReportedEvent>()
    val errors = mutableListOf<ReportedError>()
    val errorEnvironment = mutableMapOf<String, String?>()
    var userProfileId: String? = null
        private set
    val userProfile = mutableMapOf<String, String?>()

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        // In this stub the context is not used; the SDK itself starts its reporting with it.
        this.config = config
    }

    @JvmStatic
    fun reportEvent(eventName: String, jsonValue: String?) {
        if (config != null && config!!.statisticsSending) events.add(ReportedEvent(eventName, jsonValue))
    }

    @JvmStatic
    fun reportError(category: String, message: String?, error: Throwable?) {
        if (config != null && config!!.crashReporting) errors.add(ReportedError(category, message, error))
    }

    @JvmStatic
    fun putErrorEnvironmentValue(key: String, value: String?) {
        errorEnvironment[key] = value
    }

    @JvmStatic
    fun setUserProfileID(profileId: String?) {
        userProfileId = profileId
    }

    @JvmStatic
    fun reportUserProfile(profile: UserProfile) {
        profile.updates.forEach { userProfile[it.key] = it.value }
    }
}
