package ru.cyritec.base.data.network

import okhttp3.Interceptor
import okhttp3.Response
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.Build
import ru.cyritec.debug.data.preferences.DebugPreferences

class ToggleStandInterceptor(
    private val prefs: Prefs,
    private val debugPreferences: DebugPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()

        // The URL is only rewritten in preprod builds; in demo mode the stand takes the place of
        // the demo host that AuthInterceptor set. Otherwise the request passes through unchanged.
        if (Build.isPreprod) {
            val currentStand = debugPreferences.currentStand

            if (currentStand != null) {
                // This is a plain text replace over the whole URL. Every "/v2" anywhere in it is
                // swapped, and the port is appended to the stand URL with no separator.
                val changedUrl = chain.request().url
                    .toString()
                    .replace(if (prefs.isDemo) DEMO_DOMAIN_URL else OLD_DOMAIN_URL, currentStand.url + currentStand.port)
                    .replace(OLD_DOMAIN_VERSION, currentStand.version)

                newRequest.url(changedUrl)
            }
        }

        return chain.proceed(newRequest.build())
    }

    companion object {
        private const val OLD_DOMAIN_URL = "https://online.bank.example"
        private const val DEMO_DOMAIN_URL = "https://demo.bank.example:8443"
        private const val OLD_DOMAIN_VERSION = "/v2"
    }
}
