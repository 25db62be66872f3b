/*
 * Builds Retrofit instances for a fixed base URL, each backed by a freshly assembled OkHttpClient.
 * provideRetrofit creates a lenient Gson converter and calls provideOkHttpClient. That method sets
 * the timeouts and stacks the injected interceptors in a fixed order. Unless skipSSLPinning is
 * set, it also installs the socket factory and trust manager from SSLPinningService.
 * getClientSingle turns that Retrofit into a service implementation, so every call builds a new
 * client, Gson and Retrofit rather than sharing one.
 */
package ru.cyritec.base.data.network

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.DIAware
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.stetho.StethoInitializer
import ru.cyritec.base.util.Build

class RetroClient(
    private val refreshTokenInterceptor: Interceptor,
    private val networkLoggerInterceptor: Interceptor,
    private val emptyBodyInterceptor: Interceptor,
    private val authInterceptor: Interceptor,
    private val toggleStandInterceptor: Interceptor,
    private val defaultTimeOutInterceptor: Interceptor,
    private val timeOutInterceptor: Interceptor,
    private val errorLogInterceptor: Interceptor,
    private val mocksInterceptor: Interceptor,
    private val maintenanceInterceptor: Interceptor,
    private val debugNetworkLoggerInterceptor: Interceptor,
    private val sslPinningService: SSLPinningService,
    private val notificationInterceptor: Interceptor,
) : NetworkClient, DIAware {

    /**
     * The DI container extends KodeinDI.appDi, so bindings from the app container resolve through
     * this class.
     */
    override val di = DI { extend(KodeinDI.appDi) }

    private fun provideOkHttpClient(skipSSLPinning: Boolean): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                // Connect, read and write limits are 30 s each, while the call timeout caps the
                // whole call, redirects included, at 4 × 30 = 120 s.
                callTimeout(TIMEOUT_SECONDS * 4, TimeUnit.SECONDS)
                readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                followRedirects(true)

                // Application interceptors run in the order they are added, so timeOutInterceptor
                // sees each request first and can change its per-request timeouts before the later
                // interceptors proceed.
                addInterceptor(timeOutInterceptor)
                addInterceptor(defaultTimeOutInterceptor)
                addInterceptor(refreshTokenInterceptor)
                addInterceptor(authInterceptor)
                addInterceptor(notificationInterceptor)
                addInterceptor(emptyBodyInterceptor)

                if (!skipSSLPinning) {
                    sslPinningService.apply {
                        // Only the first pinning manager is passed, cast to X509TrustManager, next
                        // to the factory whose context was initialised with that same array.
                        sslSocketFactory(getSocketFactory(), getPinningManagers().first() as X509TrustManager)
                    }
                }

                // In builds that are not preprod, the stand switch, both network loggers and the
                // mocks interceptor are left out entirely.
                if (Build.isPreprod) {
                    addInterceptor(toggleStandInterceptor)
                    addInterceptor(debugNetworkLoggerInterceptor)
                    addInterceptor(networkLoggerInterceptor)
                }

                addInterceptor(maintenanceInterceptor)

                if (Build.isPreprod) {
                    addInterceptor(mocksInterceptor)
                }

                // put logger after mock interceptor
                addInterceptor(errorLogInterceptor)
                StethoInitializer.mutateBuilder(this)
            }
            .build()
    }

    override suspend fun <T> getClientSingle(service: Class<T>, skipSSLPinning: Boolean): T {
        return provideRetrofit(skipSSLPinning).create(service)
    }

    override fun provideRetrofit(skipSSLPinning: Boolean): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        return Retrofit.Builder()
            .baseUrl(URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(provideOkHttpClient(skipSSLPinning))
            .build()
    }

    companion object {

        private const val URL = "https://online.bank.example/"
        private const val TIMEOUT_SECONDS = 30L
    }

}
