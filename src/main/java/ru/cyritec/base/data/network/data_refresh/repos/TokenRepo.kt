/*
 * Contract for exchanging a RefreshRequest for a UserToken, with failures reported inside the
 * token.
 */
package ru.cyritec.base.data.network.data_refresh.repos

import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.storage.UserToken

interface TokenRepo {
    suspend fun getData(request: RefreshRequest): UserToken
}
