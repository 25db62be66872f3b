/*
 * Drives adding a key from a QR code and changing a key's password through KeyManager, publishing
 * progress through the base status and completion through result. setParams must be called first:
 * it stores the key name, the QR text and the one-time code, and derives keyId from the QR when
 * none is given. doSaveKey may stop because permissions are missing. In that case it keeps the
 * password and biometry choice, so a later call without arguments retries with them.
 * doUpdatePassword works on whatever keyId is held at the time of the call.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.QRAnalyzer

class SetPINViewModel(private val keyManager: KeyManager) : BaseViewModel<Int>() {
    var isPinProvided = false
    var marginApplied = false
    var showIssuingProgress = false

    // каталог результатов последнего экшена
    val result = MutableLiveData<Result>()

    /**
     * Способы выпуска ключа
     */
    var issuingMode = IssuingMode()

    /**
     * Идентификатор ключа
     */
    var keyId = ""
        private set

    // параметры, полученные извне
    private var keyName = ""
    private var qrCode = ""
    private var otp = ""

    // параметры, из которых получается ключ
    private var password = ""
    private var biometry = false
    /**
     * Posted with the permissions that KeyManager reports as missing; doSaveKey sets ERROR just
     * before posting it.
     */
    val needPermissions = MutableLiveData<List<String>>()

    fun setParams(
        keyId: String = "",
        keyName: String = "",
        qrCode: String = "",
        otp: String = "",
    ) {
        this.keyId = keyId
        this.keyName = keyName
        this.qrCode = qrCode
        this.otp = otp
        // An explicit keyId wins; e.g. setParams(qrCode = q) with no keyId sets keyId to
        // QRAnalyzer.getKeyIdFromQr(q).
        if (this.keyId.isEmpty() && qrCode.isNotEmpty()) {
            this.keyId = QRAnalyzer.getKeyIdFromQr(qrCode)
        }
    }

    /**
     * The defaults are the values saved by the last NeedPermissions outcome, so a retry can pass
     * no arguments.
     */
    fun doSaveKey(
        password: String = this.password,
        biometry: Boolean = this.biometry,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                when(val addKeyResult = keyManager.addKey(
                    keyName = keyName,
                    qrCode = qrCode,
                    password = password,
                    otp = otp,
                    biometry = biometry,
                )) {
                    is KeyManager.AddKeyResult.Error -> {
                        changeState(Status.ERROR, true, Exception(addKeyResult.message))
                        return@launch
                    }

                    is KeyManager.AddKeyResult.NeedPermissions -> {
                        changeState(Status.ERROR, true)
                        // These are saved only on this branch, which is what lets the argumentless
                        // retry reuse them.
                        this@SetPINViewModel.biometry = biometry
                        this@SetPINViewModel.password = password
                        needPermissions.postValue(addKeyResult.permissions)
                        return@launch
                    }

                    is KeyManager.AddKeyResult.Success -> {
                        // Waits two seconds after a successful add before reporting DONE and
                        // posting KEY_ADD_SUCCESS.
                        delay(2000)
                    }

                    else -> return@launch
                }

                changeState(Status.DONE, true)
                result.postValue(Result.KEY_ADD_SUCCESS)
            } catch (e: Exception) {
                // Exceptions thrown by KeyManager go through setError rather than changeState with
                // Status.ERROR.
                setError(e)
            }
        }
    }

    fun doUpdatePassword(
        password: String,
        newPassword: String,
        biometry: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                // Uses the keyId from setParams, which may have been derived from the QR; an empty
                // keyId is passed on as it is.
                when(val updateKeyPassResult = keyManager.updateKeyPassword(
                    keyId = keyId,
                    password = password,
                    newPassword = newPassword,
                    biometry = biometry,
                )) {
                    is KeyManager.Result.Error -> {
                        changeState(Status.ERROR, true, Exception(updateKeyPassResult.message))
                    }
                    is KeyManager.Result.Success -> {
                        changeState(Status.DONE, true)
                        result.postValue(Result.UPDATE_PASSWORD_SUCCESS)
                    }
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /**
     * Each value is posted through result only after the matching operation has set DONE.
     */
    enum class Result { UPDATE_PASSWORD_SUCCESS, KEY_ADD_SUCCESS }
}
