/*
 * Use case that turns a RefreshRequest into a UserToken by passing it straight to the injected
 * TokenRepo, adding no logic of its own.
 */
package ru.cyritec.base.data.network.data_refresh.di

import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest
import ru.cyritec.base.data.network.data_refresh.repos.TokenRepo
import ru.cyritec.base.data.storage.UserToken

internal class TokenUseCase constructor(private val repo: TokenRepo) {

    suspend fun reAuth(request: RefreshRequest): UserToken {
        return repo.getData(request)
    }

}
