/*
 * Exposes login, credential checks, SMS code requests, password setting and user-info fetching as
 * suspend functions, each forwarding its request straight to the injected UserRepo and returning
 * its result unchanged. The class holds no state beyond the repository and enforces no call order;
 * its only added logic is the integer chosen for each getData call.
 */
package ru.cyritec.authority.di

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
import ru.cyritec.authority.data.repos.UserRepo
import ru.cyritec.base.data.storage.UserToken

class UserUseCase(private val repo: UserRepo) {
    /**
     * The annotation declares UnsupportedEncodingException for Java callers, since Kotlin itself
     * has no checked exceptions; it comes from the repository call, not from code here.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun auth(request: AuthRequest): UserToken = repo.getData(request)

    suspend fun checkEmailPhone(request: PhoneEmailRequest): EmailPhoneResponse = repo.getData(request)
    /**
     * The integer selects the variant inside the repository; related calls share one value across
     * check, SMS and set, for example 2 for the New trio and 4 for the Change trio.
     */
    suspend fun checkNewPsw(request: CheckPswRequest): CheckPswResponse = repo.getData(request, 2)
    suspend fun checkRecoverPsw(request: CheckPswRequest): CheckPswResponse = repo.getData(request, 1)
    suspend fun checkChangePsw(request: CheckPswRequest): CheckPswResponse = repo.getData(request, 4)
    suspend fun checkPswPin(request: CheckPswRequest): CheckPswResponse = repo.getData(request, 3)
    suspend fun checkRecoverLogin(request: CheckLoginRequest): CheckLoginResponse = repo.getData(request, 5)

    /**
     * Uses the same integers as the matching check and set calls, so a new variant needs a
     * consistent value in all three groups.
     */
    suspend fun getNewSmsCode(request: SmsPswRequest): SmsPswResponse = repo.getData(request, 2)
    suspend fun getRecSmsCode(request: SmsPswRequest): SmsPswResponse = repo.getData(request, 1)
    suspend fun getChangeSmsCode(request: SmsPswRequest): SmsPswResponse = repo.getData(request, 4)

    suspend fun setNewPsw(request: SetPswRequest): SetPswResponse = repo.getData(request, 2)
    suspend fun setRecPsw(request: SetPswRequest): SetPswResponse = repo.getData(request, 1)
    suspend fun setChangePsw(request: SetPswRequest): SetPswResponse = repo.getData(request, 4)
    suspend fun setLogPsw(request: SetPswRequest): SetPswResponse = repo.getData(request, 3)

    /**
     * Takes no request and no integer, unlike every other call here.
     */
    suspend fun getUserInfo(): ApiUserInfoResponse<UserInfoResponse> = repo.getUserInfo()
}
