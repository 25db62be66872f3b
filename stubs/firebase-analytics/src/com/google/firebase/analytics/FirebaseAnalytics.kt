// Stand-in for Firebase Analytics (not served here, and it needs Google Play services): keeps the
// logged events, the user id and the user properties in memory, where a test can read them.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics private constructor() {

    data class LoggedEvent(val name: String, val params: Bundle?)

    val events = mutableListOf<LoggedEvent>()
    val userProperties = mutableMapOf<String, String?>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events.add(LoggedEvent(name, params))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    companion object {
        internal val instance by lazy { FirebaseAnalytics() }
    }
}
