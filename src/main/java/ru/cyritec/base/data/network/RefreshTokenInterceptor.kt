package ru.cyritec.base.data.network

import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.data.network.data_refresh.entities.ReTokenResponse
import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.network.data_refresh.mapper.TokenConverter
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.util.SerializationUtil

import uj.c0_2
import uj.p_2
import uj.r_2
import uj.s_2
import uj.t_2
import uj.y_2

/**
 * While TokenManager.isNeedUpdate() holds, a refresh request goes through chain.d before the
 * original request.
 */
class RefreshTokenInterceptor : t_2 {
    override fun intercept(chain: t_2.a_2): c0_2 {
        val originalRequest = chain.i()

        // Paths holding both "token" and "connect", which includes the URL built in makeRequest,
        // skip the refresh.
        if (TokenManager.isNeedUpdate() &&
            !originalRequest.b.g.containsAll(listOf("token", "connect"))
        ) {
            val refreshResponse = makeRequest()

            val response = chain.d(y_2.a_2(refreshResponse).b())

            if (response.b()) {
                response.g?.f()?.let { body ->
                    val tokenResponse =
                        SerializationUtil.kotlinMoshi
                            .a(ReTokenResponse::class.java)
                            .a(body) as ReTokenResponse

                    // A response without access_token stores nothing.
                    if (tokenResponse.access_token != null) {
                        KeystoreManagerAuthorise.putAuthTempState(
                            TokenConverter.toToken(tokenResponse).toString(),
                        )
                    }
                }
            } else {
                // Failure is only reported, and the original request still goes on.
                CrashlyticsUtil.reportError(
                    category = CrashCategories.auth,
                    params =
                        mapOf(
                            "token" to TokenManager.needUpdate.toString(),
                            "current_time" to System.currentTimeMillis().toString(),
                        ),
                )
            }

            // Closed in both branches before the original request continues.
            response.close()
        }

        // Runs whether or not a refresh happened or succeeded.
        return chain.d(y_2.a_2(originalRequest).b())
    }

    private fun makeRequest(): y_2 {
        val refreshRequest = RefreshRequest(TokenManager.refreshToken)

        // Segments are appended in order, ending with connect then token, which is what the check
        // in intercept matches.
        val url =
            s_2.a_2().apply {
                g("https")
                d("online.bank.example")
                a("vbo-api/identity/v2/")
                a("connect")
                a("token")
            }.b()

        val headers =
            r_2.a_2().apply {
                a("Content-Type", "application/x-www-form-urlencoded")
            }.c()

        // Form fields match the x-www-form-urlencoded Content-Type set above.
        val body =
            p_2.a_2(0).run {
                a("client_id", refreshRequest.clientId)
                a("client_secret", refreshRequest.clientSecret)
                a("refresh_token", refreshRequest.token)
                a(
                    "grant_type",
                    refreshRequest.grantType,
                )

                return@run p_2(a, b)
            }

        return y_2.a_2().apply {
            d("POST", body)
            c = headers.m()
            a = url
        }.b()
    }
}
