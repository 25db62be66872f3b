/*
 * Declares the three suspending version calls that VersionNetworkRepoImpl consumes; each returns a
 * wrapper parameterised by its payload, which the repository unwraps with an exhaustive when over
 * Error, Exception and Success.
 */
package ru.cyritec.authority.data.repos.datasource

import ru.cyritec.authority.data.entities.ApiVersionCheckResponse
import ru.cyritec.authority.data.entities.ApiVersionInfoResponse
import ru.cyritec.authority.data.entities.ApiVersionResponse
import ru.cyritec.authority.data.entities.Version
import ru.cyritec.authority.data.entities.VersionCheck
import ru.cyritec.authority.data.entities.VersionInfo

interface VersionDataSource {
    suspend fun checkVersion(version: String, details: String): ApiVersionCheckResponse<VersionCheck>
    suspend fun getVersionInfo(): ApiVersionInfoResponse<VersionInfo>
    suspend fun getVersion(): ApiVersionResponse<Version>
}
