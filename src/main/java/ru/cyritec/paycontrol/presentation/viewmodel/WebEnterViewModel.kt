/*
 * Turns a login request read from a QR code into LoginQrInfo for the screen, and lets the user
 * decline it. setParams must come first: it stores the key name and QR code and immediately starts
 * the lookup. The lookup passes the userId of the key with that name to getLoginTransaction, or
 * null when no key matches. On success the info goes to loginInfo and the state becomes DONE.
 * Errors become the ERROR state, and a successful decline ends in the CLOSE state.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.paycontrol_extensions.data.LoginQrInfo
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class WebEnterViewModel(private val keyManager: KeyManager) : BaseViewModel<String>() {
    var keyName = ""
        private set
    var qrCode = ""
        private set

    val loginInfo = MutableLiveData<LoginQrInfo>()

    private fun getLoginTransaction() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                // Takes the first stored key whose name equals keyName; with no match, key is
                // null, so a null userId is passed on.
                val key = keyManager.getKeysList().firstOrNull { it.name == keyName }
                when (val result = keyManager.getLoginTransaction(qrCode, key?.userId)) {
                    is KeyManager.LoginTransactionResult.Success -> {
                        // postValue is used because this runs on the IO dispatcher, not the main
                        // thread.
                        loginInfo.postValue(result.info)
                        changeState(Status.DONE, true)
                    }
                    is KeyManager.LoginTransactionResult.Error -> changeState(
                        Status.ERROR,
                        true,
                        Exception(result.message)
                    )
                }
            } catch (ex: Exception) {
                setError(ex)
            }
        }
    }

    fun clearLastLogin() {
        // Unlike the other actions, this runs synchronously on the caller's thread with no state
        // change.
        keyManager.clearLastLogin()
    }

    fun decline() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                keyManager.declineLogin()
                // CLOSE is set only if declineLogin returns without throwing; otherwise setError
                // handles it.
                changeState(Status.CLOSE, true)
            } catch (ex: Exception) {
                setError(ex)
            }
        }
    }

    /**
     * Every call starts a new lookup, even when the key name and code are unchanged.
     */
    fun setParams(keyName: String = "", qrCode: String = "") {
        this.keyName = keyName
        this.qrCode = qrCode
        getLoginTransaction()
    }

}
