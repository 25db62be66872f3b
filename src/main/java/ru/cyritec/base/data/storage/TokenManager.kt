/*
 * Exposes the fields of the current session token, parsed with Moshi from
 * KeystoreManagerAuthorise.authState on every call. Each getter returns "" or 0L when no state is
 * stored. refreshState sends the stored refresh token through TokenUseCase.reAuth when the token
 * is flagged for refresh, and turns error answers into exceptions.
 */
package ru.cyritec.base.data.storage

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.network.data_refresh.di.TokenUseCase
import ru.cyritec.base.data.network.data_refresh.di.tokenManagerModule
import ru.cyritec.base.data.network.data_refresh.di.tokenModule
import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.storage.exception.AuthenticationMethodRegistrationException
import ru.cyritec.base.data.storage.exception.TokenInvalidException
import ru.cyritec.base.util.SerializationUtil

object TokenManager : DIAware {

    /**
     * The imports use allowOverride = false, so a binding that clashes with the app container
     * fails when the container is built.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(tokenModule, allowOverride = false)
        import(tokenManagerModule, allowOverride = false)
    }

    override val diTrigger: DITrigger? = null

    /**
     * Resolved lazily on first use, which happens only inside refreshState.
     */
    private val useCase by di.instance<TokenUseCase>()

    /**
     * Returns null for empty state without parsing.
     */
    private fun getUserToken(): UserToken? =
        KeystoreManagerAuthorise.authState.let {
            if (it.isEmpty()) null
            else SerializationUtil.kotlinMoshi.adapter(UserToken::class.java).fromJson(it)
        }

    fun getNeedUpdate(): Long =
        getUserToken()?.timeEnd ?: 0L

    fun getRefreshToken(): String =
        getUserToken()?.refreshToken ?: ""

    suspend fun getSessionId(): String =
        getUserToken()?.sessionId ?: ""

    fun getToken(): String =
        getUserToken()?.accessToken ?: ""

    /**
     * Returns false whenever the access token is empty, even if the refresh flag is set.
     */
    fun isNeedUpdate(): Boolean =
        if (getToken().isNotEmpty()) getUserToken()?.isNeedRefresh == true
        else false

    /**
     * If token need refresh - then get refresh data
     * @return string form of the refreshed token, or of the current token if no refresh is needed
     * @throws TokenInvalidException if the refresh answers with error code 400
     * @throws AuthenticationMethodRegistrationException if the refresh answers with errors
     */
    suspend fun refreshState(): String {
        val userToken = getUserToken()
        // Refreshes only when a token exists and its flag asks for it.
        return if (userToken != null && userToken.isNeedRefresh) {
            val data = RefreshRequest(userToken.refreshToken)
            val result = useCase.reAuth(data)
            // Code 400 is tested before errors, so a 400 answer that also carries errors throws
            // TokenInvalidException.
            val resultError = result.errorCode == 400
            when {
                resultError -> {
                    throw TokenInvalidException()
                }
                result.errors != null -> {
                    result.errors?.let {
                        throw AuthenticationMethodRegistrationException(it)
                    }
                }
            }
            result.toString()
        } else {
            // Parses the state again; a null result becomes "" through the elvis below.
            getUserToken()?.toString()
        } ?: ""
    }
}
