/*
 * Calls the token data source at a fixed identity path and turns its three possible outcomes into
 * one UserToken. Callers never get a sealed result or a thrown exception from here; failures come
 * back as a UserToken with its error fields filled.
 */
package ru.cyritec.base.data.network.data_refresh.repos

import ru.cyritec.base.data.network.data_refresh.entities.ApiAuthResponse
import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.network.data_refresh.mapper.TokenConverter
import ru.cyritec.base.data.network.data_refresh.repos.datasource.TokenDataSource
import ru.cyritec.base.data.storage.UserToken

class TokenNetworkRepoImpl(private val dataSource: TokenDataSource): TokenRepo {

    /**
     * Relative path passed to the data source on every refresh.
     */
    private val linkAuth = "vbo-api/identity/v2/connect/token"

    override suspend fun getData(request: RefreshRequest): UserToken {
        val response = dataSource.loadData(linkAuth, request)
        return when (response) {
            is ApiAuthResponse.Success -> {
                TokenConverter.toToken(response.data)
            }
            is ApiAuthResponse.Error -> {
                // The server's HTTP status code and message go straight into the token's error
                // fields.
                UserToken(errors = response.errorMessage, errorCode = response.errorCode)
            }
            is ApiAuthResponse.Exception -> {
                // An exception has no HTTP status, so errorCode 0 marks this case, and errors may
                // be null if the exception has no message.
                UserToken(errors = response.exception.message, errorCode = 0)
            }
        }
    }
}
