/*
 * Builds a UserToken from a token refresh response, replacing missing strings with empty ones and
 * turning a relative lifetime into an absolute expiry time.
 */
package ru.cyritec.base.data.network.data_refresh.mapper

import java.util.Calendar

import ru.cyritec.base.data.network.data_refresh.entities.ReTokenResponse
import ru.cyritec.base.data.storage.UserToken

class TokenConverter {

    companion object {

        fun toToken(it: ReTokenResponse): UserToken {
            // The expiry is now plus expires_in scaled by 1000 to match timeInMillis, so
            // expires_in = 3600 gives the current time plus 3,600,000 ms.
            return UserToken(
                it.access_token ?: "",
                it.token_type ?: "",
                Calendar.getInstance().timeInMillis + it.expires_in * 1000L,
                it.refresh_token ?: "",
                it.scope,
                false
            )
        }

    }

}
