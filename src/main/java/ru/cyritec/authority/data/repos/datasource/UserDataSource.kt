/*
 * Declares suspending user-related data operations: a family of loadData overloads and
 * getUserInfo, which takes no arguments. Each loadData overload takes a link and a request object
 * and returns a response wrapper typed to that request. Because all overloads share the name and
 * the link parameter, the compiler picks the overload, and so the return type, purely from the
 * static type of the request. A differently typed request therefore selects a different overload
 * and a different wrapper.
 */
package ru.cyritec.authority.data.repos.datasource

import java.io.UnsupportedEncodingException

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
import ru.cyritec.authority.data.entities.PhoneEmailRequest
import ru.cyritec.authority.data.entities.SetPswRequest
import ru.cyritec.authority.data.entities.SetPswResponse
import ru.cyritec.authority.data.entities.SmsPswRequest
import ru.cyritec.authority.data.entities.SmsPswResponse
import ru.cyritec.authority.data.entities.UserInfoResponse
import ru.cyritec.authority.data.entities.UserTokenResponse

interface UserDataSource {
    @Throws(UnsupportedEncodingException::class)
    suspend fun loadData(link: String, request: AuthRequest): ApiAuthResponse<UserTokenResponse>
    suspend fun loadData(
        link: String,
        request: SmsPswRequest
    ): ApiSmsUserResponse<SmsPswResponse>

    suspend fun loadData(link: String, request: CheckPswRequest): ApiCheckPswResponse<CheckPswResponse>
    suspend fun loadData(
        link: String, request: SetPswRequest
    ): ApiSetPswResponse<SetPswResponse>

    suspend fun loadData(link: String, request: CheckLoginRequest): ApiCheckLoginResponse<CheckLoginResponse>
    suspend fun loadData(link: String, request: PhoneEmailRequest): ApiEmailPhoneResponse<EmailPhoneResponse>
    suspend fun getUserInfo(): ApiUserInfoResponse<UserInfoResponse>

}
