/*
 * Drives a four-digit PIN entry screen whose model is the typed PIN string, then turns the outcome
 * of a keystore check into a LOADING, then DONE or ERROR, status. Digit, backspace and clear calls
 * change the model, and the view submits the finished PIN through checkPinAndUpdateToken or
 * putAuthStateAndUpdateToken. Subclasses can override updateUserInfo to add a step that must also
 * succeed. logOut removes the push token when push is on, then wipes local storage, prefs and
 * database tables before running the caller's callback.
 */
package ru.cyritec.biometric.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.tasks.await
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil

open class BasePinEnterViewModel(
    private val prefs: Prefs,
    private val db: DBHelper,
    private val systemTokenService:TokenService,
) : BaseViewModel<String>() {

    companion object {
        const val PIN_MAX = 4
    }

    private fun getPin(): String {
        // A null model counts as an empty PIN, so the length checks work before the first digit.
        return getModel() ?: ""
    }

    fun addDigit(value: String) {
        // On the main thread, so each tap reads the PIN that the previous tap has set.
        viewModelScope.launch {
            try {
                // For example, "123" plus "4" gives "1234". The next tap takes the else branch,
                // drops that digit and clears the field.
                if (getPin().length < 4) {
                    setModel(getPin() + value)
                } else if (getPin().length == PIN_MAX) {
                    // PIN is already complete: reset the input after a short pause
                    delay(500)
                    setModel("")
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    fun onBackSpace() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The guard keeps substring(0, -1) from throwing on an empty PIN, so backspace
                // then does nothing; "123" becomes "12".
                if (getPin().isNotEmpty())
                    setModel(getPin().substring(0, getPin().length - 1), true)
            } catch (e: Exception) {
                setError(e)
            }
        }
    }


    fun onClear() {
        setBaseModel("")
    }


    fun checkPinAndUpdateToken(pin: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)

                // The && short-circuits, so updateUserInfo runs only after the keystore check
                // passes, and false from either gives ERROR.
                onResult(KeystoreManagerAuthorise.checkPinAndUpdateToken(pin) && updateUserInfo())
                // This runs after the status change whether the check passed or not.
                systemTokenService.setToken(KeystoreManagerAuthorise.authState)
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    fun putAuthStateAndUpdateToken(state: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                onResult(KeystoreManagerAuthorise.putAuthStateAndUpdateToken(state) && updateUserInfo())
            } catch (e: Exception) {
                setError(e)
            }
        }
    }


    private fun onResult(response: Boolean) {
        if (response) {
            changeState(Status.DONE, true)
        } else {
            changeState(Status.ERROR, true)
        }
    }

    /**
     * The default return makes success depend only on the keystore result.
     */
    open suspend fun updateUserInfo(): Boolean {
        return true
    }



    fun logOut(callback: () -> Unit) {
        viewModelScope.launch {
            // catch swallows a failed token deletion, and onCompletion still runs appClearData, so
            // logout goes ahead even if deleting the token fails.
            flowOf(FeatureUtil.isPushNotification).flatMapLatest {
                // Drop the push token only when push notifications are enabled
                if(it){
                    FirebaseMessaging.getInstance().deleteToken().await()
                }
                flowOf(Unit)
            }.flowOn(Dispatchers.Main).catch { }.onCompletion { appClearData(callback) }.collect()
        }
    }

    private fun appClearData(callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If a step throws, the later steps and the callback are skipped and the error
                // goes to setError.
                FxStorage.clear()
                prefs.clearUserData()
                db.deleteAllEntriesFromDB(DBEnum.ACCOUNT)
                db.deleteAllEntriesFromDB(DBEnum.COMPANY)
                db.deleteNotifications()
                // The callback runs on the main thread only once every clearing step has finished.
                withContext(Dispatchers.Main) {
                    callback()
                }
            } catch (e: Exception) {
                setError(e)
            }
        }
    }



}
