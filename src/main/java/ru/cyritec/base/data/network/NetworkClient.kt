/*
 * A contract for building Retrofit-based service clients, plus the shared header names, API paths,
 * hosts and numeric codes the network layer uses. getClientSingle suspends and returns an instance
 * for the given service class. Both it and provideRetrofit take a flag for skipping SSL pinning.
 */
package ru.cyritec.base.data.network

import retrofit2.Retrofit
import javax.net.ssl.HttpsURLConnection

interface NetworkClient {

  suspend fun <T> getClientSingle(service: Class<T>, skipSSLPinning: Boolean = false): T

  fun provideRetrofit(skipSSLPinning: Boolean): Retrofit

  companion object {

    const val HEADER_CONTENT_TYPE = "Content-Type"
    const val HEADER_USER_ID = "XUserID"
    const val HEADER_DEVICE_ID = "XDeviceID"
    const val HEADER_AUTHORIZATION = "Authorization"
    /**
     * EmptyBodyInterceptor only checks that a header with this name is present. It does not read
     * the value.
     */
    const val HEADER_ERROR_EMPTY_BODY_NAME = "HEADER_ERROR_EMPTY_BODY_NAME"
    private const val HEADER_ERROR_EMPTY_BODY_VALUE = "HEADER_ERROR_EMPTY_BODY_VALUE"
    /**
     * This is the name and value joined as "NAME:VALUE", the single-string header form.
     */
    const val HEADER_ERROR_EMPTY_BODY_FULL = HEADER_ERROR_EMPTY_BODY_NAME + ":" + HEADER_ERROR_EMPTY_BODY_VALUE
    const val API_VERSION = "vbo-api/api/v2"
    const val V_VERSION = "/v2"

    const val API_VERSION_V1 = "vbo-api/api/v1"
    private const val V_VERSION_V1 = "/v1"

    const val API_AUTH = "vbo-api/identity/v2/"
    const val V_VERSION_DEMO = "/v0"

    const val DEMO_URL = "https://demo.example"
    const val HOST = "online.example"
    /**
     * An empty HOST_PORT and a PORT of -1 mean no explicit port, which is why HOST_URL_AND_PORT
     * equals HOST_URL.
     */
    const val HOST_PORT = ""
    const val PORT = -1
    const val HOST_URL_AND_PORT = "https://online.example"
    const val HOST_URL = "https://online.example"
    const val DEMO_URL_AND_PORT = "https://demo.example:8443"

    const val PAYMENT_URL = "$HOST_URL/$API_VERSION/documents"

    const val USER_AGENT = "User-Agent"

    /**
     * These negative values lie outside the HTTP status range, so they cannot collide with a
     * server status.
     */
    const val ERROR_SOCKET_TIMEOUT = -1 // Ошибка - время ожидания запроса истекло
    const val ERROR_INTERNET_CONNECTION = -2 // Ошибка - проблема с подключением к интернету

    const val ERROR_NOT_GET_INFO = 400  // Ошибка - не получилось получить информацию
    const val ERROR_NOT_ENABLE = 403
    const val ERROR_AUTH_OUT = 401 // Ошибка - вы не авторизованы
    /**
     * This has the same value, 401, as ERROR_AUTH_OUT.
     */
    const val UNAUTHORIZED = 401
    const val ERROR_AUTH_BLOCK = 406
    const val ERROR_AUTH_WRONG = 407 // Ошибка - проблема с авторизацией
    const val ERROR_AUTH_TOKEN = 100 // Ошибка Токена

    const val ERROR_NOT_FOUND = HttpsURLConnection.HTTP_NOT_FOUND

    const val OK = HttpsURLConnection.HTTP_OK
  }
}
