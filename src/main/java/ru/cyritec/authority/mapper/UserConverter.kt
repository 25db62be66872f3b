/*
 * Maps the two server token replies, the plain token response and the SMS confirmation response,
 * onto the stored UserToken. Every null field becomes an empty string or false, so the result
 * never holds nulls.
 */
package ru.cyritec.authority.mapper

import java.util.Calendar

import ru.cyritec.authority.data.entities.UserTokenResponse
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsResponse
import ru.cyritec.base.data.storage.UserToken

class UserConverter {

    companion object {
        /**
         * Expiry is stored as an absolute epoch time in ms. expiresIn is in seconds, so 3600 gives
         * now plus 3,600,000, and a null expiresIn makes the expiry the moment of conversion.
         */
        fun toToken(response: UserTokenResponse): UserToken = UserToken(
            response.accessToken ?: "",
            response.tokenType ?: "",
            Calendar.getInstance().timeInMillis +
                    ((response.expiresIn ?: 0L) * 1000L),
            response.refreshToken ?: "",
            response.scope ?: "",
            response.passwordChangeRequired ?: false,
            response.sessionId ?: "",
            response.secondFactorType ?: ""
        )

        fun toToken(response: ConfirmSmsResponse): UserToken = UserToken(
            response.accessToken ?: "",
            response.tokenType ?: "",
            Calendar.getInstance().timeInMillis +
                    ((response.expiresIn ?: 0L) * 1000L),
            response.refreshToken ?: "",
            response.scope ?: "",
            response.passwordChangeRequired ?: false,
            response.sessionId ?: "",
            response.secondFactorType ?: ""
        )
    }
}
