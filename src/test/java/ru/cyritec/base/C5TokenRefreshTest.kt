/*
 * Checks that an expired token is refreshed before an API call goes out. After a real sign-in, the
 * stored token is parsed, its end time moved a second into the past and written back, so
 * TokenManager reports that an update is needed. UserUseCase.getUserInfo, taken from a child DI,
 * must then succeed. The stored token must differ from the old one and no longer need an update.
 */
package ru.cyritec.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.authority.data.entities.ApiUserInfoResponse
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.data.storage.UserToken
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SignIn

/** C5: a call made with an expired token first refreshes it (RefreshTokenInterceptor) and goes out with the new Bearer token. */
@RunWith(AppTestRunner::class)
class C5TokenRefreshTest {
    @Test
    fun expiredTokenIsRefreshedBeforeTheCall() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // The stored auth state is JSON, read into UserToken with the same Moshi instance the
            // app serializes with.
            val adapter = SerializationUtil.kotlinMoshi.adapter(UserToken::class.java)
            val old = adapter.fromJson(KeystoreManagerAuthorise.authState)!!
            // The token's lifetime is over.
            KeystoreManagerAuthorise.putAuthState(old.copy(timeEnd = System.currentTimeMillis() - 1000).toString())
            assertTrue(TokenManager.isNeedUpdate())

            // A child DI over the app's own, adding userModule and authPageModule so UserUseCase
            // can be resolved.
            val di = DI { extend(KodeinDI.appDi); import(userModule); import(authPageModule) }
            // runBlocking on Dispatchers.IO runs the network call on an IO thread while the test
            // thread waits for the result.
            val answer = runBlocking(Dispatchers.IO) { di.direct.instance<UserUseCase>().getUserInfo() }

            // The answer itself is the failure message, showing which error case came back.
            assertTrue(answer.toString(), answer is ApiUserInfoResponse.Success)
            assertNotEquals(old.accessToken, TokenManager.getToken())
            assertEquals(false, TokenManager.isNeedUpdate())
        } finally {
            server.stop()
        }
    }
}
