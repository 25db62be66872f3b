/*
 * Loads the contractor settings from the repository and saves edited ones, publishing each phase
 * as a ContractorsSettingsState through LiveData. Both flows post Loading(true) on start, then a
 * success or Error state, and finally Loading(false). The last loaded settings are kept so the
 * screen can check whether the user's toggles differ from them. Loading starts only when init is
 * called.
 */
package ru.cyritec.contractors.presentation.list.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.contractors.data.entities.ContractorsSettings
import ru.cyritec.contractors.data.repo.ContractorsRepo

class ContractorsSettingsViewModel(private val contractorsRepo: ContractorsRepo) : ViewModel() {

    private val _state = MutableLiveData<ContractorsSettingsState>(ContractorsSettingsState.Loading(true))
    val state: LiveData<ContractorsSettingsState>
        get() = _state

    /**
     * Last settings received from getSettings; stays null until the first emission arrives.
     */
    private var settings: ContractorsSettings? = null

    fun init() {
        loadSettings()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            contractorsRepo.getSettings()
                .catch { e ->
                    _state.postValue(ContractorsSettingsState.Error(e.message, true))
                }
                .onStart {
                    _state.postValue(ContractorsSettingsState.Loading(true))
                }
                .onCompletion {
                    // The catch operator sits upstream and swallows the error, so this step also
                    // runs after a failure and Loading(false) always follows after 200 ms.
                    delay(200)
                    _state.postValue(ContractorsSettingsState.Loading(false))
                }
                .collect {
                    settings = it
                    _state.postValue(ContractorsSettingsState.SettingsSuccess(it))
                }
        }
    }

    /**
     * Returns true when nothing is loaded yet or when either flag differs. For example, with
     * loaded (true, false), the call (true, true) gives true and (true, false) gives false.
     */
    fun isSettingsChanged(isPayments: Boolean, isOperations: Boolean): Boolean {
        return if (settings == null) {
            true
        } else {
            if (settings!!.isPayments != isPayments) {
                true
            } else if (settings!!.isOperations != isOperations) {
                true
            } else {
                false
            }
        }
    }

    fun updateSettings(isPayments: Boolean, isOperations: Boolean) {
        viewModelScope.launch {
            // This local shadows the cached field, which this method leaves unchanged.
            val settings = ContractorsSettings(isPayments, isOperations)
            contractorsRepo.editSettings(settings)
                .catch { e ->
                    _state.postValue(ContractorsSettingsState.Error(e.message, false))
                }
                .onStart {
                    _state.postValue(ContractorsSettingsState.Loading(true))
                }
                .onCompletion {
                    delay(200)
                    _state.postValue(ContractorsSettingsState.Loading(false))
                }
                .collect {
                    // The emitted value is ignored; each emission posts only the success state.
                    _state.postValue(ContractorsSettingsState.EditSettingsSuccess)
                }
        }
    }

}
