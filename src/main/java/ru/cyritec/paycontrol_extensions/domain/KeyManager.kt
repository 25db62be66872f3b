/*
 * Declares the contract for working with keys: adding from a QR code with password, OTP and a
 * biometry flag; deleting, renaming and changing a password; logging in; and reading key lists and
 * PayControl info. Each operation returns its own sealed result type, so callers branch with an
 * exhaustive when on Success or Error. Adding a key can also report NeedPermissions. Most members
 * suspend; the name and existence checks and the clear calls are synchronous.
 */
package ru.cyritec.paycontrol_extensions.domain

import ru.cyritec.data_document.data.entities.PayControlInfo
import ru.cyritec.paycontrol_extensions.data.LoginQrInfo
import ru.cyritec.paycontrol_extensions.data.model.KeyModel

@Suppress("unused")
interface KeyManager {

    /**
     * Callers must handle all three cases, and NeedPermissions carries the list of permission
     * strings.
     */
    sealed class AddKeyResult {
        data class Success(val message: String = "") : AddKeyResult()
        data class Error(val message: String) : AddKeyResult()
        data class NeedPermissions(val permissions: List<String>) : AddKeyResult()
    }

    sealed class LoginTransactionResult {
        data class Success(val info: LoginQrInfo) : LoginTransactionResult()
        data class Error(val message: String) : LoginTransactionResult()
    }

    sealed class Result {
        data class Success(val value: String = "") : Result()
        data class Error(val message: String) : Result()
    }

    /**
     * Two overloads exist, and only the second takes a password.
     */
    suspend fun deleteKey(keyId: String): Result

    suspend fun deleteKey(keyId: String, password: String): Result
    suspend fun addKey(
        keyName: String,
        qrCode: String,
        password: String,
        otp: String,
        biometry: Boolean
    ): AddKeyResult

    suspend fun getKeysList(): List<KeyModel.KeyItem>
    suspend fun getKeysListWithInfo(): List<KeyModel.KeyItem>
    suspend fun getKeyInfo(userId: String): KeyModel.KeyItem?

    suspend fun doLogin(userId: String, password: String): Result

    /**
     * userId is nullable, so a caller can request the transaction without a known user.
     */
    suspend fun getLoginTransaction(qrCode: String, userId: String?): LoginTransactionResult
    suspend fun declineLogin(): Result

    suspend fun renameKey(keyId: String, newName: String): Result
    suspend fun updateKeyPassword(
        keyId: String,
        password: String,
        newPassword: String,
        biometry: Boolean
    ): Result

    /**
     * Reports only true or false, with no error message, unlike the Result-returning calls.
     */
    suspend fun checkOTP(qrCode: String, otp: String): Boolean

    suspend fun getPayControlInfoForCurrentUser(): List<PayControlInfo>
    fun clearPayControlInfoForCurrentUser()
    fun clearLastLogin()

    fun getUserNameFromId(userId: String): String

    fun isExistKey(keyId: String): Boolean

    fun isExistName(name: String): Boolean
}
