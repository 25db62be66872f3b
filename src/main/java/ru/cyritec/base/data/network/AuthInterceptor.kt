/*
 * Adds auth, device and client headers to every outgoing request. In demo mode it also points the
 * request at the demo server.
 */
package ru.cyritec.base.data.network

import android.content.Context
import android.os.Build
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.mobile.kit.utils.DisplayUtils

class AuthInterceptor(
    private val prefs: Prefs,
    private val context: Context,
    private val deviceInfo: DeviceInfo
) : Interceptor {

    private val BEARER = "Bearer"

    /**
     * Example result: Sample Mobile Android 3.55.0 (Maker Model; Android 13; <screen type>).
     */
    private fun getUserAgent(): String {
        return  "Sample Mobile Android " +
                "3.55.0" + " (" +
                Build.MANUFACTURER + " " +
                Build.MODEL + "; " +
                "Android " + Build.VERSION.RELEASE + "; " +
                DisplayUtils.getScreenType(context) + ")"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        if (prefs.isDemo) {
            val urlSetting =
                chain.request().url
                        .toString()
                        .replace("https://online.bank.example", "https://demo.bank.example:8443")
                        .replace("/v2", "/v0")
            builder.url(urlSetting)
        }

        builder.addHeader("Authorization", BEARER + " " + TokenManager.getToken())

        builder.addHeader("XDeviceID", deviceInfo.deviceId)
        builder.addHeader("User-Agent", getUserAgent())

        val userId = prefs.currentUserId
        // A zero or negative id sends no XUserID. A value the caller already set is kept rather
        // than joined by a second one.
        if (userId > 0) {
            val headers = chain.request().headers
            val headerNames = headers.names()
            if (!headerNames.contains("XUserID")) builder.addHeader("XUserID", userId.toString())
        }
        return chain.proceed(builder.build())
    }
}
