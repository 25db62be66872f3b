package ru.cyritec.authority.mapper

import java.util.Calendar

import ru.cyritec.authority.data.entities.UserTokenResponse
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsResponse
import ru.cyritec.base.data.storage.UserToken

class UserConverter {

    companion object {
        /**
         * Null fields fall back to empty strings or false. The expiry is stored as an absolute
         * wall-clock time: now plus expiresIn seconds, so 3600 gives now + 3,600,000 ms. A missing
         * expiresIn makes the token expire immediately.
         */
        fun toToken(it: UserTokenResponse): UserToken = UserToken(
            it.accessToken ?: "",
            it.tokenType ?: "",
            Calendar.getInstance().timeInMillis +
                    ((it.expiresIn ?: 0L) * 1000L),
            it.refreshToken ?: "",
            it.scope ?: "",
            it.passwordChangeRequired ?: false,
            it.sessionId ?: "",
            it.secondFactorType ?: ""
        )

        /**
         * Same mapping and expiry arithmetic as the UserTokenResponse overload.
         */
        fun toToken(it: ConfirmSmsResponse): UserToken = UserToken(
            it.accessToken ?: "",
            it.tokenType ?: "",
            Calendar.getInstance().timeInMillis +
                    ((it.expiresIn ?: 0L) * 1000L),
            it.refreshToken ?: "",
            it.scope ?: "",
            it.passwordChangeRequired ?: false,
            it.sessionId ?: "",
            it.secondFactorType ?: ""
        )
    }
}
