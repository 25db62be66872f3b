/*
 * Removes the timeout marker headers before the request goes further down the chain, so the
 * forwarded request does not carry them.
 */
package ru.cyritec.base.data.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class DefaultTimeOutInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Timeout headers are stripped from the outgoing request
        if (!request.header(CONNECT_TIMEOUT).isNullOrEmpty()) builder.removeHeader(CONNECT_TIMEOUT)
        if (!request.header(READ_TIMEOUT).isNullOrEmpty()) builder.removeHeader(READ_TIMEOUT)
        if (!request.header(WRITE_TIMEOUT).isNullOrEmpty()) builder.removeHeader(WRITE_TIMEOUT)
        return chain.proceed(builder.build())
    }

    /**
     * These are the names of the marker headers. A header sent with an empty value fails the
     * checks above and stays on the request.
     */
    companion object {
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
    }
}
