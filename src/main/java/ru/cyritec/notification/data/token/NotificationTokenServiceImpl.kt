/*
 * Supplies the push token as a flow. A token cached in shared preferences is preferred; otherwise
 * one is fetched from FirebaseMessaging, and the result is stored through setToken. The flow then
 * follows _lastToken, so later setToken calls reach collectors, and empty values are dropped.
 */
package ru.cyritec.notification.data.token

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.tasks.await
import ru.cyritec.notification.domain.service.NotificationTokenService

@Suppress("EXPERIMENTAL_API_USAGE")
internal class NotificationTokenServiceImpl(
    private val context: Context,
    private val firebaseMessaging: FirebaseMessaging
) : NotificationTokenService {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    private val _lastToken = MutableStateFlow("")

    override fun getToken(): Flow<String> {
        return flowOf(FIELD_TOKEN)
            .flatMapLatest { tag ->
                flowOf(
                    preferences.getString(tag, null)?.takeIf { it.isNotEmpty() }
                        ?: firebaseMessaging.token.await()
                )
            }
            .catch { emit("") }
            .onEach { setToken(it) }
            .flatMapLatest { _lastToken }
            .filter { it.isNotEmpty() }
    }

    override fun resetToken(): Flow<Unit> {
        return flow {
            // Only the messaging side is cleared; the preference and _lastToken keep the old
            // value.
            firebaseMessaging.deleteToken().await()
            emit(Unit)
        }
    }

    override fun setToken(token: String) {
        _lastToken.value = token
        preferences.edit().putString(FIELD_TOKEN, token).apply()
    }

    companion object {
        const val PREFERENCES_FILE_NAME = "notification.service.prefs"
        const val FIELD_TOKEN = "notification_token"
    }
}
