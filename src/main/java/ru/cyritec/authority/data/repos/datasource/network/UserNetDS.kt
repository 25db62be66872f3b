/*
 * Network data source for user-account calls: each method gets the UserAPI client from the
 * injected NetworkClient, calls one endpoint and turns the Retrofit Response into the matching
 * Api*Response result. The loadData overloads differ only in request type, which picks the
 * endpoint, while the link argument is passed through. Most methods treat a call as successful
 * only when the HTTP status is 2xx, the body is present and the body's own resultCode is 200.
 * getUserInfo and the AuthRequest overload instead read the error body as UserError JSON and turn
 * the USER_BLOCK and USER_WRONG strings into codes 406 and 407. The class keeps no state besides
 * the client, and only getUserInfo turns thrown exceptions into a result.
 */
package ru.cyritec.authority.data.repos.datasource.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import retrofit2.Response
import ru.cyritec.authority.data.UserAPI
import ru.cyritec.authority.data.entities.ApiAuthResponse
import ru.cyritec.authority.data.entities.ApiCheckLoginResponse
import ru.cyritec.authority.data.entities.ApiCheckPswResponse
import ru.cyritec.authority.data.entities.ApiEmailPhoneResponse
import ru.cyritec.authority.data.entities.ApiSetPswResponse
import ru.cyritec.authority.data.entities.ApiSmsUserResponse
import ru.cyritec.authority.data.entities.ApiUserInfoResponse
import ru.cyritec.authority.data.entities.AuthRequest
import ru.cyritec.authority.data.entities.CheckLoginRequest
import ru.cyritec.authority.data.entities.CheckLoginResponse
import ru.cyritec.authority.data.entities.CheckPswRequest
import ru.cyritec.authority.data.entities.CheckPswResponse
import ru.cyritec.authority.data.entities.EmailPhoneResponse
import ru.cyritec.authority.data.entities.ErrorResponse
import ru.cyritec.authority.data.entities.PhoneEmailRequest
import ru.cyritec.authority.data.entities.SetPswRequest
import ru.cyritec.authority.data.entities.SetPswResponse
import ru.cyritec.authority.data.entities.SmsPswRequest
import ru.cyritec.authority.data.entities.SmsPswResponse
import ru.cyritec.authority.data.entities.UserError
import ru.cyritec.authority.data.entities.UserInfoResponse
import ru.cyritec.authority.data.entities.UserTokenResponse
import ru.cyritec.authority.data.repos.datasource.UserDataSource
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Implements UserDataSource over HTTP, and every call depends on retro returning a UserAPI
 * implementation.
 */
internal class UserNetDS(private val retro: NetworkClient) : UserDataSource {

    /**
     * Any exception from the call or from Gson parsing becomes ApiUserInfoResponse.Exception
     * instead of propagating, except cancellation.
     */
    override suspend fun getUserInfo(): ApiUserInfoResponse<UserInfoResponse> = try {
        val api = retro.getClientSingle(UserAPI::class.java)

        val response = api.getUserInfo()

        val body = response.body()
        when {
            // A 2xx reply with a null body also falls into the error branch, where the error body
            // is usually absent, so custom is null and the code and message come from the raw HTTP
            // response.
            response.isSuccessful && body != null -> ApiUserInfoResponse.Success(body)
            else -> {
                // Error body is parsed to map lock / wrong credentials to 406 / 407
                val type = object : TypeToken<UserError>() {}.type
                val gson: Gson = Gson()
                // Gson returns null for a null JSON string, so a missing error body yields custom
                // == null; malformed JSON throws and ends in the Exception branch below.
                val custom = gson.fromJson<UserError?>(
                    response.errorBody()?.string(),
                    type
                )
                val error: String? = custom?.error
                // Both flags are false when error is null, so the HTTP code is kept.
                val user_block = error == USER_BLOCK
                val error_if_wrong_pass = error == USER_WRONG
                val err = response.raw()
                // Example: an HTTP 401 whose body has error "user_locked" becomes code 406,
                // "invalid_grant" becomes 407, and any other error string keeps 401.
                val code = if (user_block) 406 else if (error_if_wrong_pass) 407 else err.code
                // The server's errorDescription wins over the HTTP reason phrase when present.
                val msg = custom?.errorDescription ?: err.message
                ApiUserInfoResponse.Error(code, msg)
            }
        }
    } catch (ex: CancellationException) {
        // CancellationException is itself an Exception, so this catch must come first, or
        // coroutine cancellation would be swallowed into a result.
        throw ex
    } catch (ex: Exception) {
        ApiUserInfoResponse.Exception(ex)
    }

    /**
     * Password check with no try block: network or conversion exceptions from api.checkPsw reach
     * the caller unchanged.
     */
    override suspend fun loadData(
        link: String,
        request: CheckPswRequest
    ): ApiCheckPswResponse<CheckPswResponse> {
        val api = retro.getClientSingle(UserAPI::class.java)

        val response = api.checkPsw(link, request)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    // HTTP 2xx is not enough, because the body carries its own status. Example:
                    // HTTP 200 with resultCode 401 gives Error(401, resultMessage).
                    if (body.resultCode.toInt() != 200) {
                        ApiCheckPswResponse.Error(body.resultCode.toInt(), body.resultMessage)
                    } else {
                        val result = body.resultObject
                        if (result != null) {
                            ApiCheckPswResponse.Success(result)
                        } else {
                            // resultCode 200 without a resultObject is still an error, reported
                            // with the HTTP code, which here is 2xx, and the raw message.
                            val err = response.raw()
                            ApiCheckPswResponse.Error(err.code, err.message)
                        }
                    }
                } else {
                    val err = response.raw()
                    ApiCheckPswResponse.Error(err.code, err.message)
                }
            }

            else -> {
                val err = response.raw()
                ApiCheckPswResponse.Error(err.code, err.message)
            }
        }
    }

    /**
     * Login check, following the same three-level test as the CheckPswRequest overload: HTTP
     * status, body presence, then body resultCode.
     */
    override suspend fun loadData(
        link: String,
        request: CheckLoginRequest
    ): ApiCheckLoginResponse<CheckLoginResponse> {
        val api = retro.getClientSingle(UserAPI::class.java)

        val response = api.checkLogin(link, request)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode.toInt() != 200) {
                        ApiCheckLoginResponse.Error(body.resultCode.toInt(), body.resultMessage)
                    } else {
                        val result = body.resultObject
                        if (result != null) {
                            ApiCheckLoginResponse.Success(result)
                        } else {
                            val err = response.raw()
                            ApiCheckLoginResponse.Error(err.code, err.message)
                        }
                    }
                } else {
                    val err = response.raw()
                    ApiCheckLoginResponse.Error(err.code, err.message)
                }
            }

            else -> {
                val err = response.raw()
                ApiCheckLoginResponse.Error(err.code, err.message)
            }
        }
    }

    /**
     * Unlike the other overloads, a non-200 resultCode that still carries a payload is returned as
     * Success, so callers must inspect errors even on success.
     */
    override suspend fun loadData(link: String, request: SmsPswRequest):
            ApiSmsUserResponse<SmsPswResponse> {
        val api = retro.getClientSingle(UserAPI::class.java)

        val response = api.smsPsw(link, request)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode.toInt() != 200) {
                        // The payload is needed only for its resend delay. Without it the result
                        // is a plain Error with the body's code and message.
                        val payload: SmsPswResponse? = body.resultObject
                        if (payload != null) {
                            // Non-200 result with payload: keep resend delay, report error inside a success
                            val errorResult = SmsPswResponse(
                                errors = listOf(
                                    ErrorResponse(
                                        body.resultCode.toString(),
                                        body.resultMessage
                                    )
                                )
                            )
                            // Set after construction, so the new object keeps the server's delay.
                            // Example: resultCode 400 with resendDelaySeconds 60 gives
                            // Success(errors=[("400", message)], resendDelaySeconds=60).
                            errorResult.resendDelaySeconds = payload.resendDelaySeconds
                            ApiSmsUserResponse.Success<SmsPswResponse>(errorResult)
                        } else {
                            ApiSmsUserResponse.Error(
                                body.resultCode.toInt(),
                                body.resultMessage
                            )
                        }
                    } else {
                        // With resultCode 200 the server's object is returned as is.
                        val result = body.resultObject
                        if (result != null) {
                            ApiSmsUserResponse.Success(result)
                        } else {
                            val err = response.raw()
                            ApiSmsUserResponse.Error(err.code, err.message)
                        }
                    }
                } else {
                    val err = response.raw()
                    ApiSmsUserResponse.Error(err.code, err.message)
                }
            }

            else -> {
                val err = response.raw()
                ApiSmsUserResponse.Error(err.code, err.message)
            }
        }
    }

    /**
     * Password update. A non-200 resultCode or a missing resultObject yields Error, and exceptions
     * propagate.
     */
    override suspend fun loadData(
        link: String,
        request: SetPswRequest
    ): ApiSetPswResponse<SetPswResponse> {
        val api = retro.getClientSingle(UserAPI::class.java)

        val response = api.setPsw(link, request)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode.toInt() != 200) {
                        ApiSetPswResponse.Error(body.resultCode.toInt(), body.resultMessage)
                    } else {
                        val result = body.resultObject
                        if (result != null) {
                            ApiSetPswResponse.Success(result)
                        } else {
                            val err = response.raw()
                            ApiSetPswResponse.Error(err.code, err.message)
                        }
                    }
                } else {
                    val err = response.raw()
                    ApiSetPswResponse.Error(err.code, err.message)
                }
            }

            else -> {
                val err = response.raw()
                ApiSetPswResponse.Error(err.code, err.message)
            }
        }
    }

    /**
     * Email or phone check with the same result rules as the other loadData overloads.
     */
    override suspend fun loadData(
        link: String,
        request: PhoneEmailRequest
    ): ApiEmailPhoneResponse<EmailPhoneResponse> {
        val api = retro.getClientSingle(UserAPI::class.java)

        val response = api.checkEmailPhone(link, request)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    if (body.resultCode.toInt() != 200) {
                        ApiEmailPhoneResponse.Error(body.resultCode.toInt(), body.resultMessage)
                    } else {
                        val result = body.resultObject
                        if (result != null) {
                            ApiEmailPhoneResponse.Success(result)
                        } else {
                            val err = response.raw()
                            ApiEmailPhoneResponse.Error(err.code, err.message)
                        }
                    }
                } else {
                    val err = response.raw()
                    ApiEmailPhoneResponse.Error(err.code, err.message)
                }
            }

            else -> {
                val err = response.raw()
                ApiEmailPhoneResponse.Error(err.code, err.message)
            }
        }
    }

    /**
     * Token request. The body is used without any resultCode check, and errors carry a lockout
     * duration as well.
     */
    override suspend fun loadData(
        link: String,
        request: AuthRequest
    ): ApiAuthResponse<UserTokenResponse> {
        val api = retro.getClientSingle(UserAPI::class.java)

        val clientId = request.clientId
        val clientSecret = request.clientSecret
        val grantType = request.grantType
        // Form-encodes login and password as UTF-8 before handing them to api.auth; for example "a
        // b@c" becomes "a+b%40c". The client fields are passed unencoded.
        val enLogin = URLEncoder.encode(request.login, "utf-8")
        val enPassword = URLEncoder.encode(request.psw, "utf-8")

        val response = api.auth(link, clientId, clientSecret, grantType, enLogin, enPassword)

        return when {
            response.isSuccessful -> {
                val body = response.body()
                if (body != null) {
                    // Any non-null 2xx body counts as success, with no further check of its
                    // content.
                    ApiAuthResponse.Success(body)
                } else {
                    // Reached on 2xx with a null body. The error body is then normally null, so
                    // custom is null, code and message come from the raw response and block is 0.
                    val type = object : TypeToken<UserError>() {}.type
                    val gson: Gson = Gson()
                    val custom = gson.fromJson<UserError?>(
                        response.errorBody()?.string(),
                        type
                    )
                    val error: String? = custom?.error
                    val user_block = error == USER_BLOCK
                    val error_if_wrong_pass = error == USER_WRONG
                    val err = response.raw()
                    val code = if (user_block) 406 else if (error_if_wrong_pass) 407 else err.code
                    val msg = custom?.errorDescription ?: err.message
                    // A lockout duration absent from the JSON, or an unparsed body, becomes 0.
                    val block = custom?.lockoutDuration ?: 0
                    ApiAuthResponse.Error(code, msg, block)
                }
            }
            else -> {
                // Same parsing as above, for non-2xx replies. Here malformed error JSON throws out
                // of loadData, because this method has no try block.
                val type = object : TypeToken<UserError>() {}.type
                val gson: Gson = Gson()
                val custom = gson.fromJson<UserError?>(
                    response.errorBody()?.string(),
                    type
                )
                val error: String? = custom?.error
                val user_block = error == USER_BLOCK
                val error_if_wrong_pass = error == USER_WRONG
                val err = response.raw()
                val code = if (user_block) 406 else if (error_if_wrong_pass) 407 else err.code
                val msg = custom?.errorDescription ?: err.message
                val block = custom?.lockoutDuration ?: 0
                ApiAuthResponse.Error(code, msg, block)
            }
        }
    }

    /**
     * Error strings compared against UserError.error.
     */
    companion object {
        /**
         * Maps to code 406 in getUserInfo and in the auth overload; public, so code outside the
         * class can compare against it too.
         */
        const val USER_BLOCK = "user_locked"
        /**
         * Maps to code 407 in the same two methods.
         */
        private const val USER_WRONG = "invalid_grant"
        const val INVALID_CODE = "invalid_sms_code"
    }
}
