/*
 * Sends each user-authentication request through UserDataSource.loadData to a relative endpoint
 * path from the companion constants. It then folds the wrapped Api*Response result into the plain
 * response type the caller expects. For the overloads that take setCode, that code picks the
 * endpoint, and a code the overload does not list ends in a thrown Throwable instead of a
 * response. In every mapped call, an Error or Exception outcome becomes an ordinary response
 * object carrying failure data, so a failed call reaches the caller as data rather than as a
 * thrown error. getUserInfo is the one call passed through without mapping.
 */
package ru.cyritec.authority.data.repos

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
import ru.cyritec.authority.data.entities.ErrorResponse
import ru.cyritec.authority.data.entities.PhoneEmailRequest
import ru.cyritec.authority.data.entities.SetPswRequest
import ru.cyritec.authority.data.entities.SetPswResponse
import ru.cyritec.authority.data.entities.SmsPswRequest
import ru.cyritec.authority.data.entities.SmsPswResponse
import ru.cyritec.authority.data.entities.UserInfoResponse
import ru.cyritec.authority.data.repos.datasource.UserDataSource
import ru.cyritec.authority.mapper.UserConverter
import ru.cyritec.base.data.storage.UserToken

//Работа с сетевыми запросами
class UserNetworkRepoImpl(private val dataSource: UserDataSource) : UserRepo {

    /**
     * Picks the password-check endpoint from setCode: 1 goes to recovery validation, 2 to
     * new-password validation, 3 to current-password verify and 4 to change validation, while 5 or
     * any other value throws. All four branches map the result the same way. Error becomes a
     * CheckPswResponse with the request's sessionId, false as its second argument and one
     * ErrorResponse whose code is errorCode turned into a string. Exception gives the same
     * response without errors, and Success returns the server's data unchanged.
     */
    @Throws
    override suspend fun getData(request: CheckPswRequest, setCode: Int): CheckPswResponse {
        return when (setCode) {
            VALID_RECOVER_PSW -> dataSource.loadData(linkResCheckPsw, request).let {
                when (it) {
                    is ApiCheckPswResponse.Error -> CheckPswResponse(
                        request.sessionId,
                        false,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiCheckPswResponse.Exception -> CheckPswResponse(request.sessionId, false)
                    is ApiCheckPswResponse.Success -> it.data
                }
            }
            // The constant here is the one named link, which holds the new-password validation
            // path.
            VALID_NEW_PSW -> dataSource.loadData(link, request).let {
                when (it) {
                    is ApiCheckPswResponse.Error -> CheckPswResponse(
                        request.sessionId,
                        false,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiCheckPswResponse.Exception -> CheckPswResponse(request.sessionId, false)
                    is ApiCheckPswResponse.Success -> it.data
                }
            }
            // VERIFY_PSW is accepted only by this overload; the other overloads throw for it,
            // except SetPswRequest, where the outcome depends on newPassword.
            VERIFY_PSW -> dataSource.loadData(linkCheckPsw, request).let {
                when (it) {
                    is ApiCheckPswResponse.Error -> CheckPswResponse(
                        request.sessionId,
                        false,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiCheckPswResponse.Exception -> CheckPswResponse(request.sessionId, false)
                    is ApiCheckPswResponse.Success -> it.data
                }
            }
            CHANGE_PSW -> dataSource.loadData(linkChangePsw, request).let {
                when (it) {
                    is ApiCheckPswResponse.Error -> CheckPswResponse(
                        request.sessionId,
                        false,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiCheckPswResponse.Exception -> CheckPswResponse(request.sessionId, false)
                    is ApiCheckPswResponse.Success -> it.data
                }
            }
            else -> throw Throwable()
        }
    }

    /**
     * Only VALID_RECOVER_LOGIN (5) is accepted here, and the shared codes 1 to 4 all throw.
     * Example: setCode 1 with a CheckLoginRequest throws instead of reaching the password recovery
     * path.
     */
    override suspend fun getData(request: CheckLoginRequest, setCode: Int): CheckLoginResponse {
        return when (setCode) {
            VALID_RECOVER_LOGIN -> dataSource.loadData(linkResCheckLogin, request).let {
                when (it) {
                    is ApiCheckLoginResponse.Error -> CheckLoginResponse(
                        request.sessionId,
                        false,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiCheckLoginResponse.Exception -> CheckLoginResponse(request.sessionId, false)
                    is ApiCheckLoginResponse.Success -> it.data
                }
            }
            else -> throw Throwable()
        }
    }

    /**
     * Accepts codes 1, 2 and 4, each sending the request to its own requestSms path (recovery,
     * new, change), while 3 and 5 throw. The failure mapping follows the check overloads, except
     * that the session id is passed as sessionRecoverId.
     */
    override suspend fun getData(request: SmsPswRequest, setCode: Int): SmsPswResponse {
        return when (setCode) {
            VALID_RECOVER_PSW -> dataSource.loadData(linkRecSms, request).let {
                // On failure only the session id (as sessionRecoverId) and errors are set, and an Exception leaves errors
                // unset. All other fields keep the response's defaults.
                when (it) {
                    is ApiSmsUserResponse.Error -> SmsPswResponse(
                        sessionRecoverId = request.sessionId,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiSmsUserResponse.Exception -> SmsPswResponse(sessionRecoverId = request.sessionId)
                    is ApiSmsUserResponse.Success -> it.data
                }
            }
            VALID_NEW_PSW -> dataSource.loadData(linkSms, request).let {
                when (it) {
                    is ApiSmsUserResponse.Error -> SmsPswResponse(
                        sessionRecoverId = request.sessionId,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiSmsUserResponse.Exception -> SmsPswResponse(sessionRecoverId = request.sessionId)
                    is ApiSmsUserResponse.Success -> it.data
                }
            }

            CHANGE_PSW -> dataSource.loadData(linkChangeSms, request).let {
                when (it) {
                    is ApiSmsUserResponse.Error -> SmsPswResponse(
                        sessionRecoverId = request.sessionId,
                        errors = listOf(ErrorResponse(it.errorCode.toString(), it.errorMessage))
                    )
                    is ApiSmsUserResponse.Exception -> SmsPswResponse(sessionRecoverId = request.sessionId)
                    is ApiSmsUserResponse.Success -> it.data
                }
            }
            else -> throw Throwable()
        }
    }


    /**
     * Calls the token endpoint without a setCode. Unlike the other overloads, an Error here keeps
     * its numeric errorCode as is instead of turning it into a string.
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun getData(request: AuthRequest): UserToken {
        // An Error keeps its lockoutDuration. An Exception becomes a token with
        // errorCode 0 and the exception's message, which may be null. Only Success goes through
        // UserConverter.
        return dataSource.loadData(linkAuth, request).let {
            when (it) {
                is ApiAuthResponse.Error -> UserToken(
                    errors = it.errorMessage,
                    errorCode = it.errorCode,
                    lockoutDuration = it.lockoutDuration
                )
                is ApiAuthResponse.Exception -> UserToken(errors = it.exception.message, errorCode = 0)
                is ApiAuthResponse.Success -> UserConverter.toToken(it.data)
            }
        }
    }

    /**
     * Maps every failure to a SetPswResponse holding one message. That message is Error's
     * errorMessage, or the exception's message, or an empty string when that message is null. No
     * error code or session id is kept.
     */
    @Throws
    override suspend fun getData(
        request: SetPswRequest,
        setCode: Int
    ): SetPswResponse {
        // Branch order decides the endpoint. Codes 1 and 4 are matched first; then any request
        // whose newPassword is null goes to the login recovery confirm path whatever its setCode;
        // only after that does 2 reach new-password confirm. Example: setCode 2 with a null
        // newPassword is sent to login/recovery/confirm, not password/new/confirm. setCode 3 with
        // a null newPassword also goes there, while 3 with a password set throws.
        return when {
            setCode == VALID_RECOVER_PSW -> dataSource.loadData(linkSetRecPswConfirm, request)
                .let {
                    when (it) {
                        is ApiSetPswResponse.Error -> SetPswResponse(
                            listOf(it.errorMessage)
                        )
                        is ApiSetPswResponse.Exception -> SetPswResponse(
                            listOf(it.exception.message ?: "")
                        )
                        is ApiSetPswResponse.Success -> it.data
                    }
                }
            setCode == CHANGE_PSW -> dataSource.loadData(linkChangePswConfirm, request).let {
                when (it) {
                    is ApiSetPswResponse.Error -> SetPswResponse(
                        listOf(it.errorMessage)
                    )
                    is ApiSetPswResponse.Exception -> SetPswResponse(
                        listOf(it.exception.message ?: "")
                    )
                    is ApiSetPswResponse.Success -> it.data
                }
            }
            // Moving this check above the first two branches would also send recovery and change
            // confirmations that lack a newPassword to the login path.
            request.newPassword == null -> dataSource.loadData(linkEmailPhoneConfirm, request)
                .let {
                    when (it) {
                        is ApiSetPswResponse.Error -> SetPswResponse(
                            listOf(it.errorMessage)
                        )
                        is ApiSetPswResponse.Exception -> SetPswResponse(
                            listOf(it.exception.message ?: "")
                        )
                        is ApiSetPswResponse.Success -> it.data
                    }
                }
            setCode == VALID_NEW_PSW -> dataSource.loadData(linkSetPswConfirm, request).let {
                when (it) {
                    is ApiSetPswResponse.Error -> SetPswResponse(
                        listOf(it.errorMessage)
                    )
                    is ApiSetPswResponse.Exception -> SetPswResponse(
                        listOf(it.exception.message ?: "")
                    )
                    is ApiSetPswResponse.Success -> it.data
                }
            }
            else -> throw Throwable()
        }
    }

    /**
     * Sends a phone or email to the login recovery requestSms path, with no setCode. A failure
     * keeps only a message in errorMessages. An exception without a message yields a list holding
     * one empty string, so the list has exactly one entry on either failure.
     */
    override suspend fun getData(request: PhoneEmailRequest): EmailPhoneResponse {
        return dataSource.loadData(linkEmailPhone, request).let {
            when (it) {
                is ApiEmailPhoneResponse.Error -> EmailPhoneResponse(errorMessages = listOf(it.errorMessage))
                is ApiEmailPhoneResponse.Exception -> EmailPhoneResponse(errorMessages = listOf(it.exception.message
                    ?: ""))
                is ApiEmailPhoneResponse.Success -> it.data
            }
        }
    }

    /**
     * Unlike the other calls, this returns the data source's wrapped result as is, so callers
     * handle its cases themselves.
     */
    override suspend fun getUserInfo(): ApiUserInfoResponse<UserInfoResponse> {
        return dataSource.getUserInfo()
    }


    /**
     * The paths carry no host, so where they lead depends on how dataSource resolves them. The
     * setCode values are public so callers can pass them, while the paths stay private.
     */
    companion object {
        private const val linkAuth = "vbo-api/identity/v2/connect/token"
        private const val linkSms = "vbo-api/identity/v2/mcbb/api/authentication/password/new/requestSms"
        private const val linkChangeSms = "vbo-api/identity/v2/mcbb/api/authentication/password/change/requestSms"
        private const val linkRecSms = "vbo-api/identity/v2/mcbb/api/authentication/password/recovery/requestSms"
        private const val linkEmailPhone = "vbo-api/identity/v2/mcbb/api/authentication/login/recovery/requestSms"
        private const val linkEmailPhoneConfirm = "vbo-api/identity/v2/mcbb/api/authentication/login/recovery/confirm"
        private const val link = "vbo-api/identity/v2/mcbb/api/authentication/password/new/validation"
        private const val linkResCheckLogin = "vbo-api/identity/v2/mcbb/api/authentication/login/recovery/validation"
        private const val linkCheckPsw = "vbo-api/identity/v2/mcbb/api/authentication/password/current/verify"
        private const val linkChangePsw = "vbo-api/identity/v2/mcbb/api/authentication/password/change/validation"
        private const val linkChangePswConfirm = "vbo-api/identity/v2/mcbb/api/authentication/password/change/confirm"
        private const val linkResCheckPsw = "vbo-api/identity/v2/mcbb/api/authentication/password/recovery/validation"
        private const val linkSetPswConfirm = "vbo-api/identity/v2/mcbb/api/authentication/password/new/confirm"
        private const val linkSetRecPswConfirm = "vbo-api/identity/v2/mcbb/api/authentication/password/recovery/confirm"
        /**
         * The five setCode values are shared across overloads, but each overload accepts only its
         * own subset. Password check takes 1 to 4 and login check takes 5. SMS takes 1, 2 and 4.
         * Set-password takes 1, 2 and 4, plus any code when newPassword is null.
         */
        const val VALID_RECOVER_PSW = 1
        const val VALID_NEW_PSW = 2
        const val VERIFY_PSW = 3
        const val CHANGE_PSW = 4
        const val VALID_RECOVER_LOGIN = 5
    }
}
