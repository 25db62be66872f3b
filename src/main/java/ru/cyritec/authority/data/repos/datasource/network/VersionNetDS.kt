/*
 * Performs the version calls through a client obtained from NetworkClient and folds every outcome
 * except cancellation into a sealed wrapper. All three methods follow one path. An unsuccessful
 * HTTP status, a missing body, or a zero resultCode with a null resultObject becomes Error
 * carrying the raw HTTP code and message. A non-zero resultCode becomes Error with the server's
 * code and message; otherwise Success wraps resultObject.
 */
package ru.cyritec.authority.data.repos.datasource.network

import ru.cyritec.authority.data.VersionAPI
import ru.cyritec.authority.data.entities.ApiVersionCheckResponse
import ru.cyritec.authority.data.entities.ApiVersionInfoResponse
import ru.cyritec.authority.data.entities.ApiVersionResponse
import ru.cyritec.authority.data.entities.Version
import ru.cyritec.authority.data.entities.VersionCheck
import ru.cyritec.authority.data.entities.VersionInfo
import ru.cyritec.authority.data.repos.datasource.VersionDataSource
import ru.cyritec.base.data.network.NetworkClient
import kotlin.coroutines.cancellation.CancellationException

class VersionNetDS(private val retro: NetworkClient) : VersionDataSource {

    override suspend fun checkVersion(
        version: String,
        details: String
    ): ApiVersionCheckResponse<VersionCheck> {
        return try {
            // Only this call passes true as the second argument to getClientSingle, and only this
            // call sends CHECK_VERSION_ARG after the caller's version and details.
            val response = retro.getClientSingle(VersionAPI::class.java, true)
                .checkVersion(version, details, CHECK_VERSION_ARG)
            // isSuccessful reflects the HTTP status only; the server's own resultCode inside the
            // body is checked separately below.
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    // Zero is the only resultCode treated as success; for example, a resultCode of
                    // 5 becomes Error(5, resultMessage).
                    if (data.resultCode != 0L) {
                        ApiVersionCheckResponse.Error(errorCode = data.resultCode.toInt(), errorMessage = data.resultMessage)
                    } else {
                        val resultObject = data.resultObject
                        // A zero resultCode without a resultObject is still an error; because the
                        // status was successful, the Error carries that success code, e.g. 200,
                        // and its reason phrase.
                        if (resultObject != null) {
                            ApiVersionCheckResponse.Success(data = resultObject)
                        } else {
                            val raw = response.raw()
                            ApiVersionCheckResponse.Error(errorCode = raw.code, errorMessage = raw.message)
                        }
                    }
                } else {
                    val raw = response.raw()
                    ApiVersionCheckResponse.Error(errorCode = raw.code, errorMessage = raw.message)
                }
            } else {
                // Here the raw code is the failing HTTP status itself, e.g. 404 or 500.
                val raw = response.raw()
                ApiVersionCheckResponse.Error(errorCode = raw.code, errorMessage = raw.message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiVersionCheckResponse.Exception(exception = e)
        }
    }

    override suspend fun getVersionInfo(): ApiVersionInfoResponse<VersionInfo> {
        return try {
            // This method follows the same flow as checkVersion, but it requests the client with
            // the one-argument getClientSingle and passes no arguments to the API.
            val response = retro.getClientSingle(VersionAPI::class.java)
                .getVersionInfo()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    if (data.resultCode != 0L) {
                        ApiVersionInfoResponse.Error(errorCode = data.resultCode.toInt(), errorMessage = data.resultMessage)
                    } else {
                        val resultObject = data.resultObject
                        if (resultObject != null) {
                            ApiVersionInfoResponse.Success(data = resultObject)
                        } else {
                            val raw = response.raw()
                            ApiVersionInfoResponse.Error(errorCode = raw.code, errorMessage = raw.message)
                        }
                    }
                } else {
                    val raw = response.raw()
                    ApiVersionInfoResponse.Error(errorCode = raw.code, errorMessage = raw.message)
                }
            } else {
                val raw = response.raw()
                ApiVersionInfoResponse.Error(errorCode = raw.code, errorMessage = raw.message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiVersionInfoResponse.Exception(exception = e)
        }
    }

    /**
     * This method is identical in structure to getVersionInfo; only the API method and the wrapper
     * types differ.
     */
    override suspend fun getVersion(): ApiVersionResponse<Version> {
        return try {
            val response = retro.getClientSingle(VersionAPI::class.java)
                .getVersion()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    if (data.resultCode != 0L) {
                        ApiVersionResponse.Error(errorCode = data.resultCode.toInt(), errorMessage = data.resultMessage)
                    } else {
                        val resultObject = data.resultObject
                        if (resultObject != null) {
                            ApiVersionResponse.Success(data = resultObject)
                        } else {
                            val raw = response.raw()
                            ApiVersionResponse.Error(errorCode = raw.code, errorMessage = raw.message)
                        }
                    }
                } else {
                    val raw = response.raw()
                    ApiVersionResponse.Error(errorCode = raw.code, errorMessage = raw.message)
                }
            } else {
                val raw = response.raw()
                ApiVersionResponse.Error(errorCode = raw.code, errorMessage = raw.message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiVersionResponse.Exception(exception = e)
        }
    }

    companion object {
        /**
         * Sent unchanged as the last argument of every checkVersion request; nothing in this class
         * reads or alters it.
         */
        private const val CHECK_VERSION_ARG = "vYPtns4F+dwCWmLdrDZIFN/LL/0V6P/A6GigDrqML2BDURjcOrMIjm3B6j8h4e7M7O5JO5z/vlKz0fnhDRwJLq2HrzHYnjuwdRS7wNtxblJdVOeMUCkfCSeqlv5C6G7MnmNO/l+Z9gRv6xVRkG3SMgMyPrdzoQWG7+9h1GIIDNk="
    }
}
