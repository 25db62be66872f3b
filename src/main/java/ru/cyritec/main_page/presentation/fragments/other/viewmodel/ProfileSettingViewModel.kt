/*
 * Saves a PIN through `KeystoreManagerAuthorise` on the IO dispatcher. It reports LOADING, then
 * CLOSE, or ERROR with the exception, through the base class's `changeState`.
 */
package ru.cyritec.main_page.presentation.fragments.other.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class ProfileSettingViewModel : BaseViewModel<String>() {

    fun savePin(pin: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                KeystoreManagerAuthorise.savePin(pin)
                // Keeps LOADING visible for 1.5 seconds after saving.
                delay(1500L)
                changeState(Status.CLOSE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
