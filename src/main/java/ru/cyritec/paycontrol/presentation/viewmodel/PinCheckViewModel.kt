/*
 * Runs PIN-gated key operations: checking a PIN, deleting a key, logging in, and signing or
 * refusing to sign a list of transactions. setParams should run first, because every operation
 * reads the keyId it stores, and the signing paths also read the transactions list. Each operation
 * launches a coroutine on the Default dispatcher, reports LOADING, then reports DONE or ERROR
 * through the base class state, and only on success posts a Result to the result LiveData.
 * Exceptions thrown inside an operation go to setError.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager
import ru.cyritec.paycontrol_extensions.domain.SignManager

class PinCheckViewModel(
    private val keystoreManager: KeystoreManager,
    private val keyManager: KeyManager,
    private val resourceHelper: ResourceHelper,
    private val signManager: SignManager,
) :
    BaseViewModel<Int>() {

    /**
     * Has one value per successful operation. Failures never reach result; they surface only as
     * ERROR state.
     */
    enum class Result {
        CHECK_PASSWORD_SUCCESS,
        KEY_DELETE_SUCCESS,
        LOGIN_SUCCESS,
        SIGN_SUCCESS,
        REFUSE_TO_SIGN_SUCCESS,
    }

    /**
     * Is written with postValue because every writer runs on a Default-dispatcher coroutine, not
     * the main thread.
     */
    val result = MutableLiveData<Result>()

    var isBiometryPin: Boolean = false
        private set
    var keyId: String = ""
        private set
    var keyName: String = ""
        private set
    var pin: String = ""
        private set
    var transactionPosition: Int = 0
        private set

    private var qrCode: String = ""
    /**
     * The same ArrayList instance is kept and refilled by setParams, so any reference taken
     * earlier sees the new contents.
     */
    var transactions: ArrayList<String> = ArrayList()
        private set

    fun setIsBiometryPin(isBiometryPin: Boolean) {
        this.isBiometryPin = isBiometryPin
    }

    /**
     * Joins the messages of the Error items with newlines into one exception. Items of any other
     * type add nothing, so Error messages "a" and "b" give "a\nb".
     */
    private fun onError(errorList: List<SignManager.UnauthorizedResult>) {
        changeState(
            state = Status.ERROR,
            force = true,
            e = Exception(
                errorList
                    .filterIsInstance<SignManager.UnauthorizedResult.Error>()
                    .joinToString("\n") { it.message }
            )
        )
    }

    /**
     * Handles the case where checkPin returns false rather than throwing, using a message from
     * resources.
     */
    private fun onPinError() {
        changeState(
            state = Status.ERROR,
            force = true,
            e = Exception(resourceHelper.getString(R.string.check_pin_error))
        )
    }

    fun doCheckPassword(pin: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(state = Status.LOADING, force = true)
                when {
                    // A false result goes to onPinError. A thrown exception skips both branches
                    // and reaches the catch.
                    keystoreManager.checkPin(keyId, pin) -> {
                        changeState(state = Status.DONE, force = true)
                        // The PIN is stored only after a successful check, and before the result
                        // is posted, so observers reacting to CHECK_PASSWORD_SUCCESS can read it.
                        this@PinCheckViewModel.pin = pin
                        result.postValue(Result.CHECK_PASSWORD_SUCCESS)
                    }
                    else -> onPinError()
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    fun doDeleteKey(pin: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(state = Status.LOADING, force = true)
                // This local result shadows the LiveData field, which is why the success branch
                // qualifies it with this@PinCheckViewModel.
                val result = keyManager.deleteKey(keyId, pin)

                when (result) {
                    is KeyManager.Result.Error ->
                        changeState(
                            state = Status.ERROR,
                            force = true,
                            e = Exception(result.message)
                        )
                    is KeyManager.Result.Success -> {
                        changeState(state = Status.DONE, force = true)
                        this@PinCheckViewModel.result.postValue(Result.KEY_DELETE_SUCCESS)
                    }
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    fun doLogin(pin: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(state = Status.LOADING, force = true)
                val result = keyManager.doLogin(keyId, pin)

                when (result) {
                    is KeyManager.Result.Error ->
                        changeState(
                            state = Status.ERROR,
                            force = true,
                            e = Exception(result.message)
                        )
                    is KeyManager.Result.Success -> {
                        changeState(state = Status.DONE, force = true)
                        this@PinCheckViewModel.result.postValue(Result.LOGIN_SUCCESS)
                    }
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    fun doRefuseToSign(pin: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(state = Status.LOADING, force = true)
                // toList passes a copy, so a setParams call during the request cannot change the
                // list being sent.
                signManager.refuseToSignDocumentsUnauthorized(keyId, transactions.toList(), pin).let {
                    when {
                        // all is true for an empty result list, so an empty response counts as
                        // success. A single non-Success item sends the whole batch to onError.
                        it.all { item -> item is SignManager.UnauthorizedResult.Success } -> {
                            changeState(state = Status.DONE, force = true)
                            result.postValue(Result.REFUSE_TO_SIGN_SUCCESS)
                        }
                        else -> onError(it)
                    }
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /**
     * Omitted arguments reset their fields to empty strings, an empty list or zero, instead of
     * keeping earlier values.
     */
    fun setParams(
        keyId: String = "",
        keyName: String = "",
        qrCode: String = "",
        transactions: List<String> = listOf(),
        transactionPosition: Int = 0,
    ) {
        this.keyId = keyId
        this.keyName = keyName
        this.qrCode = qrCode
        // Clearing before adding replaces the previous contents, so repeated calls do not pile up
        // transactions.
        this.transactions.clear()
        this.transactions.addAll(transactions)
        this.transactionPosition = transactionPosition
    }

    fun signTransactions(pin: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(state = Status.LOADING, force = true)
                // Follows the same flow as doRefuseToSign, but through the signing call and
                // posting SIGN_SUCCESS.
                signManager.signDocumentsUnauthorized(keyId, transactions.toList(), pin).let {
                    when {
                        it.all { item -> item is SignManager.UnauthorizedResult.Success } -> {
                            changeState(state = Status.DONE, force = true)
                            result.postValue(Result.SIGN_SUCCESS)
                        }
                        else -> onError(it)
                    }
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

}
