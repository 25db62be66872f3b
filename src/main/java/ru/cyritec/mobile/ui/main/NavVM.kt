/*
 * Holds the main screen's navigation target and UI state as LiveData and routes pay-control
 * deeplinks. Creating the view model starts a background reload of the operation type dictionary.
 * handleDeeplink saves any deeplink in the intent, then reads the link DeeplinkUtil currently
 * holds. For a PayControlTransaction it checks for a stored user id and PIN, and picks either a
 * navigation destination or a login/transaction state.
 */
package ru.cyritec.mobile.ui.main

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.util.DeeplinkUtil

class NavVM : ViewModel(), DIAware {

    private val prefs: Prefs by instance()

    private val navLD = MutableLiveData<Int>()
    val navigationLD: LiveData<Int> get() = navLD

    /**
     * Starts as null and stays null until onPayControl sets a state.
     */
    private val _state = MutableLiveData<MainState>(null)
    private val state: LiveData<MainState> = _state
    fun getState() = state

    override val di: DI = DI {
        extend(KodeinDI.appDi)
    }
    override val diTrigger: DITrigger? = null

    /**
     * Runs off the main thread and is not awaited, so the view model is usable before the reload
     * finishes.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            OperationTypeDictionary.reloadData()
        }
    }

    fun handleDeeplink(intent: Intent, firstStart: Boolean = false) {
        if (DeeplinkUtil.isDeeplink(intent)) {
            DeeplinkUtil.save(intent)
        }
        // Reads the stored link even when this intent carried none, so a link saved earlier is
        // acted on again.
        when (val result = DeeplinkUtil.currentLink) {
            is Deeplink.PayControlTransaction -> onPayControl(result.userId, firstStart)
            else -> Unit
        }
    }

    fun setNavDest(navDest: Int) {
        // postValue may be called from any thread, but if several posts land before the main
        // thread runs, only the last one is delivered.
        navLD.postValue(navDest)
    }

    private fun onPayControl(userId: String, firstStart: Boolean = false) {
        // When firstStart is false and the user is already set up, this branch changes nothing.
        if (prefs.isExistUserId() && KeystoreManagerAuthorise.existPin()) {
            if (KeystoreManagerAuthorise.getAuthState().isNotEmpty()) {
                if (firstStart) setNavDest(2)
            } else {
                if (firstStart) setNavDest(3)
            }
        } else {
            if (firstStart) {
                // Assigning value must happen on the main thread; active observers receive
                // ShowLogin and then ShowTransactionDelay in that order.
                _state.value = MainState.ShowLogin
                _state.value = MainState.ShowTransactionDelay(userId, 2000)
            } else {
                _state.value = MainState.ShowTransaction(userId)
            }
        }
    }
}
