/*
 * An OkHttp interceptor that substitutes a JSON envelope for empty responses, but only for
 * requests that carry the empty-body marker header. The substitute has resultCode 1, the localized
 * error_empty_body text and a null resultObject, and it keeps the original media type. Every other
 * response passes through unchanged.
 */
package ru.cyritec.base.data.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import ru.cyritec.base.R
import java.io.IOException

class EmptyBodyInterceptor(private val context: Context) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    var response: Response
    val noBodyMesage = context.getString(R.string.error_empty_body)
    var request = chain.request()
    val hasEmptyBodyHeader = request.header(NetworkClient.HEADER_ERROR_EMPTY_BODY_NAME) != null
    response = chain.proceed(request.newBuilder().build())
    if (hasEmptyBodyHeader) {
      // A missing body counts as length 0. A body of unknown length reports -1, so it is not
      // replaced.
      val len: Long = response.body?.contentLength() ?: 0
      if (len == 0L) {
        val noBodyContent = "{\"resultCode\":1,\"resultMessage\":\"" + noBodyMesage + "\",\"resultObject\":null}"
        val mediaType = response.body?.contentType()
        response = response.newBuilder()
          .body(
            noBodyContent.toResponseBody(mediaType)
          )
          .build()
      }
    }
    return response
  }
}
