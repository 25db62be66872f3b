/*
 * Fills in a bearer token for requests whose URL path has a "delivered" segment and whose
 * Authorization header is missing, exactly "Bearer ", or shorter than 10 characters. The token
 * comes from TokenService as JSON, is parsed into UserToken with Moshi, and its accessToken
 * replaces any existing Authorization header. Every other request is rebuilt and proceeds with its
 * original headers.
 */
package ru.cyritec.base.data.network

import android.annotation.SuppressLint

import ru.cyritec.base.data.storage.UserToken
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.base.util.SerializationUtil

import okhttp3.Response
import okhttp3.Interceptor
import okhttp3.Request

class NotificationServiceInterceptor(
    private val systemTokenService: TokenService,
) : Interceptor {
    companion object {
        private const val TOKENS_SEGMENT = "token"
        private const val DELIVERED_SEGMENT = "delivered"

        private const val DEVICE_SEGMENT = "device"
        const val TYPE_AUTH = "Bearer"
        private const val EMPTY_HEADER_AUTH = "$TYPE_AUTH "
    }

    @SuppressLint("SuspiciousIndentation")
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        originRequest.newBuilder()

        val oldRequest = chain.request()

        val newRequest = oldRequest.newBuilder()

        val authorization = oldRequest.headers["Authorization"]

        // A missing header counts as length 0, so it qualifies.
        if (chain.request().url.pathSegments.contains(DELIVERED_SEGMENT) &&
            (
                EMPTY_HEADER_AUTH == authorization ||
                    (authorization ?: "").length < 10
            )
        ) {
            val token = systemTokenService.getToken()

            // A null or empty stored token leaves the header as it was.
            if (!token.isNullOrEmpty()) {
                val userToken =
                    SerializationUtil.kotlinMoshi.adapter(UserToken::class.java).fromJson(token)

                newRequest.removeHeader("Authorization")
                // If parsing yields null, the header becomes "Bearer " with no token after it.
                newRequest.addHeader("Authorization", "$EMPTY_HEADER_AUTH${userToken?.accessToken.orEmpty()}")
            }
        }

        return chain.proceed(newRequest.build())
    }
}
