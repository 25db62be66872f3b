package ru.cyritec.base.data.network

import android.annotation.SuppressLint

import ru.cyritec.base.data.storage.UserToken
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.base.util.SerializationUtil

import uj.c0_2
import uj.t_2
import uj.y_2

class NotificationServiceInterceptor(
    private val systemTokenService: TokenService,
) : t_2 {
    companion object {
        private const val TOKENS_SEGMENT = "token"
        private const val DELIVERED_SEGMENT = "delivered"

        private const val DEVICE_SEGMENT = "device"
        const val TYPE_AUTH = "Bearer"
        /**
         * The trailing space makes this equal to an Authorization value that has the type but no
         * token.
         */
        private const val EMPTY_HEADER_AUTH = "$TYPE_AUTH "
    }

    @SuppressLint("SuspiciousIndentation")
    override fun intercept(chain: t_2.a_2): c0_2 {
        val originRequest = chain.i()

        y_2.a_2(originRequest)

        val oldRequest = chain.i()

        val newRequest = y_2.a_2(oldRequest)

        val authorization = oldRequest.d.h("Authorization")

        // Only paths with a "delivered" segment qualify. A missing header becomes "" with length
        // 0, so it qualifies like any value under 10 characters.
        if (chain.i().b.g.contains(DELIVERED_SEGMENT) &&
            (
                EMPTY_HEADER_AUTH == authorization ||
                    (authorization ?: "").length < 10
            )
        ) {
            val token = systemTokenService.getToken()

            // A null or empty stored token leaves the request unchanged.
            if (!token.isNullOrEmpty()) {
                val userToken =
                    SerializationUtil.kotlinMoshi.a(UserToken::class.java).a(token)

                newRequest.c.d("Authorization")
                // If parsing gives null, the header is just "Bearer ".
                newRequest.a("Authorization", "$EMPTY_HEADER_AUTH${userToken?.accessToken.orEmpty()}")
            }
        }

        return chain.d(newRequest.b())
    }
}
