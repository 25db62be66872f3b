/*
 * Declares the Retrofit suspend endpoints for the token request, password and login checks, the
 * SMS step, email or phone checks and updates, and user info. Every endpoint except getUserInfo
 * posts to a path the caller supplies. Results come back as raw Response objects, so callers must
 * check the HTTP status themselves before reading the body.
 */
package ru.cyritec.authority.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.cyritec.authority.data.entities.CheckLoginRequest
import ru.cyritec.authority.data.entities.CheckLoginResponse
import ru.cyritec.authority.data.entities.CheckPswRequest
import ru.cyritec.authority.data.entities.CheckPswResponse
import ru.cyritec.authority.data.entities.EmailPhoneResponse
import ru.cyritec.authority.data.entities.PhoneEmailRequest
import ru.cyritec.authority.data.entities.SetPswRequest
import ru.cyritec.authority.data.entities.SetPswResponse
import ru.cyritec.authority.data.entities.SmsPswRequest
import ru.cyritec.authority.data.entities.SmsPswResponse
import ru.cyritec.authority.data.entities.UserInfoResponse
import ru.cyritec.authority.data.entities.UserTokenResponse
import ru.cyritec.base_interfaces.response.ApiResponse

@JvmSuppressWildcards
internal interface UserAPI {
    /**
     * This is a form-encoded token request. Because username and password are marked encoded,
     * Retrofit does not percent-encode them, so the caller must pass them already encoded.
     */
    @FormUrlEncoded
    @POST("/{link}")
    suspend fun auth(
        @Path("link", encoded = true) link: String,
        @Field(value = "client_id") clientId: String,
        @Field(value = "client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field(value = "username", encoded = true) login: String,
        @Field(value = "password", encoded = true) psw: String,
    ): Response<UserTokenResponse>

    /**
     * With encoded = true, slashes in link stay unescaped. The leading "/" resolves the path from
     * the host root rather than from the base URL's path.
     */
    @POST("/{link}")
    suspend fun checkPsw(
        @Path(value = "link", encoded = true) link: String,
        @Body request: CheckPswRequest
    ): Response<ApiResponse<CheckPswResponse>>

    @POST("/{link}")
    suspend fun smsPsw(
        @Path(value = "link", encoded = true) link: String,
        @Body request: SmsPswRequest
    ): Response<ApiResponse<SmsPswResponse>>

    @POST("/{link}")
    suspend fun checkEmailPhone(
        @Path(value = "link", encoded = true) link: String,
        @Body request: PhoneEmailRequest
    ): Response<ApiResponse<EmailPhoneResponse>>

    @POST("/{link}")
    suspend fun setPsw(
        @Path(value = "link", encoded = true) link: String,
        @Body request: SetPswRequest
    ): Response<ApiResponse<SetPswResponse>>

    /**
     * This call reuses the password request and response types, so it sends the same body shape as
     * setPsw.
     */
    @POST("/{link}")
    suspend fun setEmailPhone(
        @Path(value = "link", encoded = true) link: String,
        @Body request: SetPswRequest
    ): Response<ApiResponse<SetPswResponse>>

    @POST("/{link}")
    suspend fun checkLogin(
        @Path(value = "link", encoded = true) link: String,
        @Body request: CheckLoginRequest
    ): Response<ApiResponse<CheckLoginResponse>>

    /**
     * Unlike the other endpoints, this path has no leading slash, so it resolves relative to the
     * base URL.
     */
    @GET("vbo-api/identity/v2/connect/userinfo")
    suspend fun getUserInfo(
    ): Response<UserInfoResponse>
}
