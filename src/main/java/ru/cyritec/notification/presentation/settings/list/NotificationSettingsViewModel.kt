/*
 * Loads notification settings once, on creation, and turns each stage of that load into a
 * NotificationSettingsState posted to one LiveData for the fragment to render. The collection runs
 * in viewModelScope, so it stops when the model is cleared. Router calls leave the screen or open
 * the devices screen.
 */
package ru.cyritec.notification.presentation.settings.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.github.terrakok.cicerone.Router
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.notification.NotificationScreens
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.interactor.GetNotificationSettingsUseCase

class NotificationSettingsViewModel(
    private val router: Router,
    private val resourceHelper: ResourceHelper,
    private val getSettingsUseCase: GetNotificationSettingsUseCase
) : BaseViewModel() {

    /**
     * Starts with no value, so observers hear only real states (the fragment's when has no null branch).
     */
    private val _state = MutableLiveData<NotificationSettingsState>()
    val state: LiveData<NotificationSettingsState> = _state

    /**
     * A fragment re-created after a configuration change gets this same model, so the list is not
     * fetched again.
     */
    init {
        getSettings()
    }

    private fun getSettings() {
        viewModelScope.launch {
            // Success posts Loading(true), then SetList for each emission, then Loading(false). On
            // failure, onCompletion runs before catch, so Loading(false) precedes ShowError.
            getSettingsUseCase.getSettings()
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = NotificationSettingsState.Loading(true) }
                .onCompletion { _state.value = NotificationSettingsState.Loading(false) }
                .catch {
                    // The text is resolved here so the view never touches resources.
                    _state.value = NotificationSettingsState.ShowError(
                        resourceHelper.getString(R.string.dialog_error_server)
                    )
                }
                .onEach {
                    // Each emission replaces the whole list shown.
                    _state.value = NotificationSettingsState.SetList(it)
                }
                .collect()
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onClickSetting(item: NotificationSetting) {
        router.navigateTo(NotificationScreens.Devices())
    }
}
