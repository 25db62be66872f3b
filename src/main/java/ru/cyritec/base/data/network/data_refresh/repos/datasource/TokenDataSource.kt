/*
 * Source of raw refresh responses: given a relative link and the request, it wraps the outcome as
 * success, error or exception.
 */
package ru.cyritec.base.data.network.data_refresh.repos.datasource

import ru.cyritec.base.data.network.data_refresh.entities.ApiAuthResponse
import ru.cyritec.base.data.network.data_refresh.entities.ReTokenResponse
import ru.cyritec.base.data.network.data_refresh.entities.RefreshRequest

interface TokenDataSource {
    suspend fun loadData(link: String, request: RefreshRequest): ApiAuthResponse<ReTokenResponse>
}
