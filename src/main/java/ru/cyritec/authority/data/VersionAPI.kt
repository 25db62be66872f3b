/*
 * Three GET endpoints on fixed Android paths return the current version, its full details, or a
 * check result for a given version. Each result is wrapped in ApiResponse inside a Response.
 */
package ru.cyritec.authority.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.cyritec.authority.data.entities.Version
import ru.cyritec.authority.data.entities.VersionCheck
import ru.cyritec.authority.data.entities.VersionInfo
import ru.cyritec.base_interfaces.response.ApiResponse

internal interface VersionAPI {
    @GET("vbo-api/api/v2/mobile-version/current/android")
    suspend fun getVersion(): Response<ApiResponse<Version>>

    @GET("vbo-api/api/v2/mobile-version/current/full/android")
    suspend fun getVersionInfo(): Response<ApiResponse<VersionInfo>>

    /**
     * The version is placed into the path unescaped, while details and sign are sent as query
     * parameters.
     */
    @GET("vbo-api/api/v2/mobile-version/check/android/{version}")
    suspend fun checkVersion(
        @Path(value = "version", encoded = true) version: String,
        @Query(value = "details") details: String,
        @Query(value = "sign") sign: String
    ): Response<ApiResponse<VersionCheck>>
}
