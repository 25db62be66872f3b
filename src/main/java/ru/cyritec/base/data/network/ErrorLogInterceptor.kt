/*
 * Reports failed calls to analytics and crash reporting and always returns the response unchanged.
 * intercept forwards the request, and if that throws, it logs the exception class and message and
 * rethrows. Otherwise it peeks at the body and parses it into an ApiResponse. It derives an
 * effective code from the HTTP status and the envelope's resultCode. It reports any code other
 * than 200 with a masked URL, the method, body details and the trace id, unless isIgnore filters
 * that report out.
 */
package ru.cyritec.base.data.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.util.SerializationUtil
import java.io.IOException
import java.net.MalformedURLException
import java.util.regex.Pattern

class ErrorLogInterceptor : Interceptor {
  companion object {
    private const val HEADER_TRACE_ID = "X-B3-TraceId"
    const val OK = 200
    const val NO_BODY = 1410
  }

  /**
   * Paths in this list are logged as they are. Any other path has its disallowed characters masked
   * by createRequestLog.
   */
  private val urlUsers = listOf(
    "/mcbb/api/authentication/password/new/validation",
    "/mcbb/api/authentication/password/new/requestSms",
    "/mcbb/api/authentication/password/new/confirm",
    "/mcbb/api/authentication/password/change/validation",
    "/mcbb/api/authentication/password/change/requestSms",
    "/mcbb/api/authentication/password/change/confirm",
    "/mcbb/api/authentication/password/recovery/validation",
    "/mcbb/api/authentication/password/recovery/requestSms",
    "/mcbb/api/authentication/password/recovery/confirm",
    "/mcbb/api/authentication/password/current/verify",
    "/mcbb/api/authentication/login/recovery/requestSms",
    "/mcbb/api/authentication/login/recovery/confirm",
    "/connect/token"
  )

  @Throws(MalformedURLException::class)
  private fun createRequestLog(request: Request): String {
    val url = request.url.toUrl()
    var id = url.path.trim() ?: ""
    if (!urlUsers.contains(id)) {
      // Every character except ASCII letters, '/', '?', '&', ':', '.' and '-' becomes 'X', so
      // '/api/users/42' is logged as '/api/users/XX'.
      val m = Pattern.compile("[^A-Za-z/?&:.-]").matcher(id)
      id = m.replaceAll("X")
    }
    return id ?: ""
  }

  @Throws(IOException::class)
  private fun getError(response: Response): ApiResponse? {
    // request(Long.MAX_VALUE) buffers the whole body, and reading from a clone of the buffer
    // leaves the body unconsumed for the caller.
    val raw = response.body?.source()?.let {
      it.request(Long.MAX_VALUE)
      it.buffer.clone().readString(Charsets.UTF_8)
    }
    val adapter = SerializationUtil.kotlinMoshi.adapter(ApiResponse::class.java)
    return try {
      // An absent or empty body yields a default ApiResponse. Text that fails to parse becomes
      // resultMessage, so it still reaches the log.
      if (raw.isNullOrEmpty()) {
        ApiResponse()
      } else {
        adapter.fromJson(raw)
      }
    } catch (e: Exception) {
      ApiResponse(resultMessage = raw)
    }
  }

  @Throws(IOException::class)
  private fun isIgnore(data: Map<String, String>?): Boolean {
    // Код ответа 1 не отправляется для /mobile-key/demands и для запросов без токена
    val info = data ?: emptyMap()
    // Only response_url and response_code are read. A null map acts as empty, and an empty map is
    // never ignored.
    val responseUrl = info["response_url"]
    return if (responseUrl != null && responseUrl.contains("/mobile-key/demands")) {
      info["response_code"] == "1"
    } else {
      info["response_code"] == "1" && TokenManager.getToken().isEmpty()
    }
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val requestUrlLog = createRequestLog(request)
    var responseBody: Any = ""
    var code = 0
    val method = request.method
    val response: Response
    // A transport failure has no response code, so it is reported with the exception class and
    // then rethrown so the caller still sees the original error.
    try {
      response = chain.proceed(request.newBuilder().build())
    } catch (e: Exception) {
      val map = hashMapOf<String, String>(
        "response_url" to requestUrlLog,
        "response_method" to method,
        "exception" to e.javaClass.name,
        "exception_message" to (e.message ?: ""),
      )
      val eventNot = AnalyticsEvents.Events.Request.processing.copy(data = map)
      AnalyticsUtil.sendAction(eventNot)
      throw e
    }
    val apiResponse = getError(response)
    // This is null only when the response has no body, and the code below uses it as the "body
    // present" marker.
    val cacheControl = response.body?.let {
      response.cacheControl.toString()
    }

    // Only a 200 status is refined. An envelope resultCode such as 5 replaces it; otherwise a
    // zero-length or missing body gives NO_BODY (1410). Non-200 statuses are kept.
    code = response.code
    if (code == OK) {
      if (apiResponse != null && apiResponse.resultCode > 0 && apiResponse.resultCode != OK) {
        code = apiResponse.resultCode
      } else if (cacheControl != null) {
        if ((response.body?.contentLength() ?: 0L) == 0L) {
          code = NO_BODY
        }
      } else {
        code = NO_BODY
      }
    }

    // Details prefer resultObject, then a non-empty resultMessage, and fall back to the
    // cache-control text. The chosen value is logged through toString().
    var details: Any? = cacheControl
    if (apiResponse != null) {
      if (apiResponse.resultObject != null) {
        details = apiResponse.resultObject
      } else if (!apiResponse.resultMessage.isNullOrEmpty()) {
        details = apiResponse.resultMessage
      }
    }
    if (details != null) {
      responseBody = details
    }
    // Only non-200 effective codes are reported. For example, a 200 whose envelope has resultCode
    // 1 becomes code 1 and is then dropped by isIgnore if no token is stored.
    if (code != OK) {
      val map = hashMapOf(
        "response_url" to requestUrlLog,
        "response_code" to code.toString(),
        "response_method" to method
      )
      if (responseBody.toString().isNotEmpty()) {
        map["response_body"] = responseBody.toString()
      }
      val traceId = response.header(HEADER_TRACE_ID)
      if (traceId != null) {
        map["response_trace_id"] = traceId
      }
      if (!isIgnore(map)) {
        AnalyticsUtil.sendAction(
          AnalyticsEvents.Events.Request.processing.copy(data = map)
        )
        CrashlyticsUtil.reportError(
          category = CrashCategories.network,
          message = apiResponse?.resultMessage,
          data = map
        )
      }
    }
    return response
  }
}
