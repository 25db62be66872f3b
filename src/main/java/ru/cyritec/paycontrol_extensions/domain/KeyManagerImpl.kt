/*
 * Exposes key management to the app by delegating to the payment core's user store, the add-key
 * and QR-login use cases, and an injected PIN keystore. Key lists come from locally stored users,
 * either with a fetched transaction count or decoded from the user's fields and flag mask.
 * PayControl info for the current user is cached in companion state shared by every instance.
 */
package ru.cyritec.paycontrol_extensions.domain

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import app.error.PCNetError
import app.error.StringArrayCallback

import payment.core.KeyManager2
import payment.core.LoginTransactionService
import payment.core.PCTask
import payment.core.User

import ru.cyritec.base.util.toHexString
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.data.entities.PayControlInfo
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.model.KeyModel.KeyItem
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import ru.cyritec.paycontrol_extensions.domain.helper.UserHelper
import ru.cyritec.paycontrol_extensions.domain.usecase.AddKeyUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.LoginByQrUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.SignUseCase

class KeyManagerImpl(
    private val signUseCase: SignUseCase,
    private val keystoreManager: KeystoreManager,
) : KeyManager {

    /**
     * Turns the callback API into a suspend call. Success resumes with the number of returned
     * strings, and error or cancellation resume with zero. If no terminal callback fires, the
     * caller stays suspended.
     */
    private suspend fun getKeySimple(user: User): KeyItem = suspendCoroutine { cont ->
        LoginTransactionService.fetchStrings(user, object : StringArrayCallback {
            override fun onTaskCreated(task: PCTask?) {}
            private fun createItem(transactionsCount: Int = 0): KeyItem = KeyItem(
                userId = user.userId,
                name = user.name,
                transactionsCount = transactionsCount
            )
            override fun error(err: PCNetError?) {
                cont.resume(createItem())
            }
            override fun success(list: Array<out String>?) {
                cont.resume(createItem(list?.size ?: 0))
            }
            override fun onTaskCancelled() {
                cont.resume(createItem())
            }
        })
    }

    companion object {
        private const val LKS_PREFIX = "lks"
        private const val USER_NAME_DIVIDER = "_"
        private const val REQUEST_TIME_PC_INFO_INTERVAL = 1000 * 60L
        /**
         * Together with the list below, this is process-wide cache state. A time of 0 makes the
         * next getPayControlInfoForCurrentUser call refetch.
         */
        private var lastRequestTimePCInfo: Long = 0L
        private val pcInfoForCurrentUser = arrayListOf<PayControlInfo>()
    }

    /**
     * Returns a new list of copied items, so callers never hold the cached list itself.
     */
    private fun pcInfoCopyList(): List<PayControlInfo> =
        pcInfoForCurrentUser.map { item -> item.copy() }

    // Key capabilities are read from the bit mask in user.flags; 8 (SIM info) and 0x10 (location)
    // are the bits that AddKeyUseCase asks permissions for.
    private fun userToKeyInfo(user: User): KeyItem =
        KeyItem(
            userId = user.userId,
            name = user.name,
            systemId = user.systemId,
            systemName = user.systemName,
            externalUrl = user.pcExternalUrl,
            publicKey = user.publicKey.toHexString(),
            expirationDate = user.expirationDate,
            isWithFingerPrint = user.flags and 1 != 0,
            isAutosignEnabled = user.flags and 0x400 != 0,
            isCollectEvents = user.flags and 2 != 0,
            isCollectDeviceInfo = user.flags and 4 != 0,
            isCollectLocation = user.flags and 0x10 != 0,
            isCollectSIMInfo = user.flags and 8 != 0
        )

    override suspend fun addKey(
        keyName: String,
        qrCode: String,
        password: String,
        otp: String,
        biometry: Boolean
    ): KeyManager.AddKeyResult = AddKeyUseCase.addKey(
        keyName = keyName,
        qrCode = qrCode,
        password = password,
        otp = otp,
        biometry = biometry
    )

    override suspend fun checkOTP(qrCode: String, otp: String): Boolean =
        AddKeyUseCase.checkOTP(qrCode, otp)

    override fun clearLastLogin() {
        LoginByQrUseCase.clearLastLogin()
    }

    override fun clearPayControlInfoForCurrentUser() {
        lastRequestTimePCInfo = 0L
        pcInfoForCurrentUser.clear()
    }

    override suspend fun declineLogin(): KeyManager.Result =
        LoginByQrUseCase.declineLogin()

    /**
     * The PIN is verified before the core prepares deletion, so a wrong password changes nothing.
     * The stored PIN is removed only after the core reports the user deletable.
     */
    override suspend fun deleteKey(keyId: String, password: String): KeyManager.Result {
        val user = UserHelper.getLocalUserById(keyId) ?: return ErrorHelper.createUserNotFoundError()
        if (!keystoreManager.checkPin(user, password))
            return ErrorHelper.createKeyManagerError(R.string.error_user_delete)
        KeyManager2.prepareDelete(user, password)
        return if (KeyManager2.isDeletable(user)) {
            keystoreManager.deletePin(keyId)
            KeyManager.Result.Success()
        } else
            ErrorHelper.createKeyManagerError(R.string.error_user_delete)
    }

    override suspend fun doLogin(userId: String, password: String): KeyManager.Result =
        LoginByQrUseCase.doLogin(userId, password)

    override suspend fun getKeyInfo(userId: String): KeyItem? =
        UserHelper.getLocalUserById(userId)?.let {
            userToKeyInfo(it)
        }


    /**
     * Users are handled one at a time, each suspending for its transaction fetch. The second pass
     * looks each user up again for its expiration date and keeps the item's default if the user is
     * gone.
     */
    override suspend fun getKeysList(): List<KeyItem> =
        UserHelper.getLocalUsers()
            .map { user -> getKeySimple(user) }
            .map { key ->
                key.copy(
                    expirationDate = getKeyInfo(key.userId)?.expirationDate ?: key.expirationDate
                )
            }
            .toMutableList()

    /**
     * mapNotNull drops any user that can no longer be found by id between listing and lookup.
     */
    override suspend fun getKeysListWithInfo(): List<KeyItem> =
        UserHelper.getLocalUsers()
            .mapNotNull { user -> getKeyInfo(user.userId) }
            .toMutableList()

    override suspend fun getLoginTransaction(
        qrCode: String,
        userId: String?
    ): KeyManager.LoginTransactionResult =
        LoginByQrUseCase.getLoginTransaction(qrCode, userId)


    // The cached list is reused while it is younger than REQUEST_TIME_PC_INFO_INTERVAL
    override suspend fun getPayControlInfoForCurrentUser(): List<PayControlInfo> {
        // A hit needs both a fresh timestamp and a non-empty list. If the fetch was at t=0, a call
        // at t=59999 reuses it and a call at t=60000 refetches. An empty list is always refetched.
        if ((lastRequestTimePCInfo + REQUEST_TIME_PC_INFO_INTERVAL) > System.currentTimeMillis() &&
            pcInfoForCurrentUser.isNotEmpty()
        ) {
            return pcInfoCopyList()
        }
        clearPayControlInfoForCurrentUser()
        val requestResult = signUseCase.getPayControlInfoForCurrentUser()
        // On failure the list stays empty but the timestamp is still set, so the next call
        // refetches because the list is empty.
        if (requestResult is Response.Success)
            pcInfoForCurrentUser.addAll(requestResult.result)
        lastRequestTimePCInfo = System.currentTimeMillis()

        return pcInfoCopyList()
    }

    /**
     * Takes the part before the first "_" and removes every case-insensitive "lks" from it, e.g.
     * "LKSabc_1" gives "abc". With no "_", indexOf returns -1 and substring throws.
     */
    override fun getUserNameFromId(userId: String): String =
        userId.substring(
            startIndex = 0,
            endIndex = userId.indexOf(USER_NAME_DIVIDER)
        ).replace(LKS_PREFIX, "", ignoreCase = true)

    override fun isExistKey(keyId: String): Boolean =
        UserHelper.getLocalUserById(keyId) != null

    override fun isExistName(name: String): Boolean =
        UserHelper.isExistName(name)

    override suspend fun renameKey(keyId: String, newName: String): KeyManager.Result {
        val user = UserHelper.getLocalUserById(keyId) ?: return ErrorHelper.createUserNotFoundError()
        // The core returns 0 on success, and the success result carries the new name. Any other
        // code maps to a rename error.
        return when (KeyManager2.renameUser(user, newName, null)) {
            0 -> KeyManager.Result.Success(newName)
            else -> ErrorHelper.createKeyManagerError(R.string.error_user_rename)
        }
    }

    /**
     * Uses the id-based keystore overload, and a false return becomes a password-change error.
     */
    override suspend fun updateKeyPassword(
        keyId: String,
        password: String,
        newPassword: String,
        biometry: Boolean
    ): KeyManager.Result =
        if (keystoreManager.updatePin(
                userId = keyId,
                pin = password,
                newPin = newPassword,
                biometry = biometry
            )
        )
            KeyManager.Result.Success()
        else
            ErrorHelper.createKeyManagerError(R.string.error_user_change_password)

    /**
     * Unlike the password overload, this skips the PIN check and prepareDelete. It only asks the
     * core whether the user is deletable before dropping the stored PIN.
     */
    override suspend fun deleteKey(keyId: String): KeyManager.Result {
        val user = UserHelper.getLocalUserById(keyId) ?: return ErrorHelper.createUserNotFoundError()
        return if (KeyManager2.isDeletable(user)) {
            keystoreManager.deletePin(keyId)
            KeyManager.Result.Success()
        } else
            ErrorHelper.createKeyManagerError(R.string.error_user_delete)
    }
}
