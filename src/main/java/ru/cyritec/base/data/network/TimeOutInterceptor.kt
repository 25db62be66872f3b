/*
 * Lets a caller override the connect, read and write timeouts of a single request through headers
 * whose values are whole seconds, converted to milliseconds; for example READ_TIMEOUT: 45 gives
 * 45000 ms. A missing or empty header keeps the chain's current value, and a non-numeric one makes
 * toInt() throw NumberFormatException out of intercept. The headers stay on the request passed to
 * proceed.
 */
package ru.cyritec.base.data.network

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class TimeOutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val connectTimeout = chain.connectTimeoutMillis()
        val readTimeout = chain.readTimeoutMillis()
        val writeTimeout = chain.writeTimeoutMillis()
        val writeTimeoutString = originalRequest.header(WRITE_TIMEOUT)
        val newWriteTimeout = if (!writeTimeoutString.isNullOrEmpty()) {
            writeTimeoutString.toInt() * 1000
        } else writeTimeout
        val readTimeoutString = originalRequest.header(READ_TIMEOUT)
        val newReadTimeout = if (!readTimeoutString.isNullOrEmpty()) {
            readTimeoutString.toInt() * 1000
        } else readTimeout
        val connectTimeoutString = originalRequest.header(CONNECT_TIMEOUT)
        val newConnectTimeout = if (!connectTimeoutString.isNullOrEmpty()) {
            connectTimeoutString.toInt() * 1000
        } else connectTimeout
        // Each withX call returns a new chain, so only the request proceeded from here, and the
        // interceptors after this one, see the new limits.
        return chain.withConnectTimeout(newConnectTimeout, TimeUnit.MILLISECONDS).withReadTimeout(
            newReadTimeout ,
            TimeUnit.MILLISECONDS
        ).withWriteTimeout(newWriteTimeout, TimeUnit.MILLISECONDS).proceed(originalRequest)
    }

    companion object {
        private const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
        private const val READ_TIMEOUT = "READ_TIMEOUT"
        private const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
    }
}
