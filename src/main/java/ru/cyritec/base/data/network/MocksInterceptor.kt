/*
 * When DebugUtils.isEnableMocks is set, it answers each request from the MockProvider after the
 * provider's delay and never calls the network. Otherwise it forwards the request down the chain.
 */
package ru.cyritec.base.data.network

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.mocks.domain.service.MockProvider
import java.io.IOException

class MocksInterceptor(private val mockController: MockProvider) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder().build()
    var response: Response
    if (DebugUtils.isEnableMocks) {
      // SystemClock.sleep blocks the calling OkHttp thread for the delay, which imitates network
      // latency.
      SystemClock.sleep(mockController.getMockDelay())
      response = mockController.getResponse(request, false)
    } else {
      response = chain.proceed(request)
    }
    return response
  }
}
