/*
 * Checks every OkHttp response for a maintenance marker and, if one is present, broadcasts an
 * ACTION_MAINTENANCE intent with the server's message. The response itself is always returned
 * unchanged. Identity URLs are parsed as IdentityErrorResponse and checked for error "99999". All
 * other URLs are parsed as ApiResponse and checked for RESULT_CODE_MAINTENANCE.
 */
package ru.cyritec.base.data.network.maintenance

import android.app.Application
import android.content.Intent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.Interceptor
import okhttp3.Response

import ru.cyritec.base.data.network.ApiResponse
import ru.cyritec.base.data.network.IdentityErrorResponse

class MaintenanceInterceptor(private val app: Application): Interceptor {

    companion object {
        const val RESULT_CODE_MAINTENANCE = 99999
    }

    /**
     * The broadcast goes out through the application context; receivers read the "message" extra,
     * which can be null.
     */
    private fun sendBroadcast(message: String?) {
        val maintenance = Intent("ACTION_MAINTENANCE")
        maintenance.putExtra("message", message)
        app.sendBroadcast(maintenance)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        // The check runs only after the server has answered, so maintenance never blocks the
        // request itself.
        val res = chain.proceed(req)
        // A peek, so Retrofit still reads the whole body afterwards.
        val body = res.peekBody(Long.MAX_VALUE).string()
        // A body that doesn't parse into the expected shape throws, and the empty catch lets the
        // response pass through with no broadcast.
        try {
            // Identity endpoints report maintenance in a different error format
            if (req.url.toString().contains("vbo-api/identity/v2/")) {
                val type: Type = object : TypeToken<IdentityErrorResponse>() {}.type
                val data: IdentityErrorResponse = Gson().fromJson(body, type)
                // Here the code is compared as text, while the other branch compares an integer.
                if (data.error == "99999") {
                    sendBroadcast(data.errorDescription)
                }
            } else {
                val type: Type = object : TypeToken<ApiResponse>() {}.type
                val data: ApiResponse = Gson().fromJson(body, type)
                if (data.resultCode == RESULT_CODE_MAINTENANCE) {
                    sendBroadcast(data.resultMessage)
                }
            }
        } catch (_: Exception) {}
        // The original response is returned; its body is still unread because it was only peeked.
        return res
    }

}
