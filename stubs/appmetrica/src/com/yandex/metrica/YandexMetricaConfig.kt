// Stand-in for the AppMetrica SDK's activation settings (see YandexMetrica.kt).
package com.yandex.metrica

class YandexMetricaConfig private constructor(
    val apiKey: String,
    val appVersion: String?,
    val crashReporting: Boolean,
    val statisticsSending: Boolean,
    val nativeCrashReporting: Boolean,
    val logs: Boolean
) {
    class Builder internal constructor(private val apiKey: String) {
        private var appVersion: String? = null
        private var crashReporting = true
        private var statisticsSending = true
        private var nativeCrashReporting = true
        private var logs = false

        fun withAppVersion(version: String) = apply { appVersion = version }
        fun withCrashReporting(enabled: Boolean) = apply { crashReporting = enabled }
        fun withStatisticsSending(enabled: Boolean) = apply { statisticsSending = enabled }
        fun withNativeCrashReporting(enabled: Boolean) = apply { nativeCrashReporting = enabled }
        fun withLogs() = apply { logs = true }

        fun build() = YandexMetricaConfig(apiKey, appVersion, crashReporting, statisticsSending, nativeCrashReporting, logs)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
