/*
 * Retrofit contract for token refresh: one suspend POST that sends the client credentials, refresh
 * token and grant type as form fields, returning the raw Response.
 */
package ru.cyritec.base.data.network.data_refresh

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

import ru.cyritec.base.data.network.data_refresh.entities.ReTokenResponse

internal interface TokenAPI {

    @FormUrlEncoded
    @POST("/{link}")
    suspend fun refreshToken(
        @Path(value = "link", encoded = true)  link: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") token: String,
        @Field("grant_type") grantType: String
    ) : Response<ReTokenResponse>
}
