/*
 * Converts the data source's sealed result wrappers into nullable domain objects for repository
 * callers. Each method makes one call on the injected data source. It returns the payload on
 * Success and null on Error or Exception, except in checkVersion, where an SSL handshake failure
 * becomes a VersionCheck carrying -1 and the exception message.
 */
package ru.cyritec.authority.data.repos

import javax.net.ssl.SSLHandshakeException

import ru.cyritec.authority.data.entities.ApiVersionCheckResponse
import ru.cyritec.authority.data.entities.ApiVersionInfoResponse
import ru.cyritec.authority.data.entities.ApiVersionResponse
import ru.cyritec.authority.data.entities.Version
import ru.cyritec.authority.data.entities.VersionCheck
import ru.cyritec.authority.data.entities.VersionInfo
import ru.cyritec.authority.data.repos.datasource.VersionDataSource

/**
 * Сетевая реализация [VersionRepo]
 * */
class VersionNetworkRepoImpl(private val dataSource: VersionDataSource) : VersionRepo {

    override suspend fun checkVersion(version: String, details: String): VersionCheck? {
        val response = dataSource.checkVersion(version, details)
        return when (response) {
            is ApiVersionCheckResponse.Error -> null
            is ApiVersionCheckResponse.Exception -> {
                // Only SSLHandshakeException yields a non-null result here, and a null message
                // becomes an empty string; every other exception collapses to null.
                if (response.exception is SSLHandshakeException) {
                    VersionCheck(-1, response.exception.message ?: "")
                } else {
                    null
                }
            }
            is ApiVersionCheckResponse.Success -> {
                response.data
            }
        }
    }

    /**
     * Unlike checkVersion, no exception type is singled out here: both Error and Exception become
     * null, so the caller cannot see why the call failed.
     */
    override suspend fun getInfoVersion(): VersionInfo? {
        val response = dataSource.getVersionInfo()
        return when (response) {
            is ApiVersionInfoResponse.Error -> null
            is ApiVersionInfoResponse.Exception -> null
            is ApiVersionInfoResponse.Success -> {
                response.data
            }
        }
    }

    override suspend fun getVersion(): Version? {
        val response = dataSource.getVersion()
        return when (response) {
            is ApiVersionResponse.Error -> null
            is ApiVersionResponse.Exception -> null
            is ApiVersionResponse.Success -> {
                response.data
            }
        }
    }

    companion object {
        const val MUST_VERSION = "always"
        const val MAY_BE_VERSION = "onIrrelevantVersion"
    }
}
