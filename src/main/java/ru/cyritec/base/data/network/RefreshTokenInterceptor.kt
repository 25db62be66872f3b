/*
 * Before a request goes out, it checks TokenManager and, when an update is needed and the request
 * is not for a path holding both "token" and "connect", sends a refresh-token form POST through
 * the same chain. A successful reply with an access_token is converted and stored with
 * KeystoreManagerAuthorise.putAuthTempState, and a failed reply is reported to Crashlytics under
 * the auth category. The refresh response is then closed and the original request proceeds
 * unchanged, whether or not a refresh happened.
 */
package ru.cyritec.base.data.network

import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.data.network.data_refresh.entities.ReTokenResponse
import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.network.data_refresh.mapper.TokenConverter
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.util.SerializationUtil

import okhttp3.Response
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request

class RefreshTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // The path test keeps token-endpoint requests from starting a refresh of their own.
        if (TokenManager.isNeedUpdate() &&
            !originalRequest.url.pathSegments.containsAll(listOf("token", "connect"))
        ) {
            val refreshResponse = makeRequest()

            // Goes through chain.proceed, so the refresh passes only through the interceptors
            // after this one.
            val response = chain.proceed(refreshResponse.newBuilder().build())

            if (response.isSuccessful) {
                // string() reads the body to the end; a success with no body stores nothing.
                response.body?.string()?.let { body ->
                    val tokenResponse =
                        SerializationUtil.kotlinMoshi
                            .adapter(ReTokenResponse::class.java)
                            .fromJson(body) as ReTokenResponse

                    if (tokenResponse.access_token != null) {
                        KeystoreManagerAuthorise.putAuthTempState(
                            TokenConverter.toToken(tokenResponse).toString(),
                        )
                    }
                }
            } else {
                CrashlyticsUtil.reportError(
                    category = CrashCategories.auth,
                    data =
                        mapOf(
                            "token" to TokenManager.getNeedUpdate().toString(),
                            "current_time" to System.currentTimeMillis().toString(),
                        ),
                )
            }

            // Releases the refresh response before the original request is sent on the same chain.
            response.close()
        }

        return chain.proceed(originalRequest.newBuilder().build())
    }

    private fun makeRequest(): Request {
        // Only the refresh token comes from TokenManager; the client id, secret and grant type are
        // read from RefreshRequest.
        val refreshRequest = RefreshRequest(TokenManager.getRefreshToken())

        val url =
            HttpUrl.Builder().apply {
                scheme("https")
                host("online.bank.example")
                // The trailing slash leaves an empty last segment, which the next addPathSegment
                // replaces, so the path ends in connect/token and matches the exclusion check in
                // intercept.
                addPathSegments("vbo-api/identity/v2/")
                addPathSegment("connect")
                addPathSegment("token")
            }.build()

        val headers =
            Headers.Builder().apply {
                // Set explicitly on the request, in addition to the content type that the form
                // body reports.
                add("Content-Type", "application/x-www-form-urlencoded")
            }.build()

        val body =
            FormBody.Builder().run {
                add("client_id", refreshRequest.clientId)
                add("client_secret", refreshRequest.clientSecret)
                add("refresh_token", refreshRequest.token)
                add(
                    "grant_type",
                    refreshRequest.grantType,
                )

                return@run build()
            }

        return Request.Builder().apply {
            method("POST", body)
            headers(headers)
            url(url)
        }.build()
    }
}
