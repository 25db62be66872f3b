/*
 * Models a token response as an immutable data class serialized with Moshi, and its defaults let a
 * partial or error response still build an instance.
 */
package ru.cyritec.base.data.storage

import androidx.annotation.Keep
import java.util.Calendar
import ru.cyritec.base.util.SerializationUtil

@Keep
data class UserToken(
    val accessToken: String = "",
    val tokenType: String = "",
    val timeEnd: Long = 0L,
    val refreshToken: String = "",
    val scope: String = "",
    val passwordChangeRequired: Boolean = false,
    val sessionId: String = "",
    val secondFactorType: String = "",
    val errors: String? = null,
    val errorCode: Int = 200,
    val lockoutDuration: Int = 0,
) {
    /**
     * True once timeEnd, in epoch milliseconds, is at or before now, so the default of 0 always
     * needs a refresh.
     */
    val isNeedRefresh: Boolean
        get() = timeEnd <= Calendar.getInstance().timeInMillis

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(UserToken::class.java).toJson(this)
    }
}
