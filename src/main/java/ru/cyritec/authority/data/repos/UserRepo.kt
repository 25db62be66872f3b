/*
 * Declares the contract for user-authentication calls as getData overloads chosen by request type.
 * Four of them take an Int setCode that selects the step, and getUserInfo needs no request.
 */
package ru.cyritec.authority.data.repos

import java.io.UnsupportedEncodingException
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
import ru.cyritec.base.data.storage.UserToken

interface UserRepo {

    /**
     * The declared UnsupportedEncodingException matters to Java callers, who can catch it as
     * checked; Kotlin callers are not forced to handle it.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getData(request: AuthRequest): UserToken

    suspend fun getData(request: CheckPswRequest, setCode: Int): CheckPswResponse

    suspend fun getData(request: CheckLoginRequest, setCode: Int): CheckLoginResponse

    suspend fun getData(request: SmsPswRequest, setCode: Int): SmsPswResponse

    @Throws
    suspend fun getData(request: SetPswRequest, setCode: Int): SetPswResponse

    suspend fun getData(request: PhoneEmailRequest): EmailPhoneResponse

    /**
     * This is the only member without a request argument, and its result stays wrapped around
     * UserInfoResponse instead of being mapped to a plain response.
     */
    suspend fun getUserInfo(): ApiUserInfoResponse<UserInfoResponse>

}
