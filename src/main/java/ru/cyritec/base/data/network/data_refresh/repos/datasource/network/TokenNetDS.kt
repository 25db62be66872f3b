/*
 * Sends the refresh request through a TokenAPI client from NetworkClient and maps every outcome to
 * an ApiAuthResponse instead of throwing. Coroutine cancellation is the one exception that still
 * propagates.
 */
package ru.cyritec.base.data.network.data_refresh.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.network.data_refresh.TokenAPI
import ru.cyritec.base.data.network.data_refresh.entities.ApiAuthResponse
import ru.cyritec.base.data.network.data_refresh.entities.ReTokenResponse
import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.network.data_refresh.repos.datasource.TokenDataSource
import kotlin.coroutines.cancellation.CancellationException

class TokenNetDS(private val retro: NetworkClient): TokenDataSource {

    override suspend fun loadData(
        link: String,
        request: RefreshRequest
    ): ApiAuthResponse<ReTokenResponse> {
        // The client is fetched again on each call, not cached in this class.
        val api = retro.getClientSingle(TokenAPI::class.java)
        return try {
        with(request) {
            val response = api.refreshToken(link, clientId, clientSecret, token, grantType)
            // This return leaves the whole function from inside with, so the try's own value is
            // never used on this path.
            return if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    ApiAuthResponse.Success(data)
                } else {
                    // A successful status with no body is still reported as an Error, using the
                    // raw response's code and message.
                    response.raw().run {
                        ApiAuthResponse.Error(code, message)
                    }
                }
            } else {
                val error = response.raw()
                ApiAuthResponse.Error(error.code, error.message)
            }
        }
        } catch (e: CancellationException) {
            // Rethrown so the catch-all below doesn't turn coroutine cancellation into an
            // Exception result and keep a cancelled caller running.
            throw e
        } catch (e: Exception) {
            // Network and conversion failures end up here as a value rather than a thrown error.
            ApiAuthResponse.Exception(e)
        }
    }
}
