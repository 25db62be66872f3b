/*
 * Keeps the setting being shown, publishes it as state, and on back hands it to the Router as a
 * result before leaving. setSetting must run first, or back sends a default NotificationSetting.
 */
package ru.cyritec.notification.presentation.settings.other

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.terrakok.cicerone.Router
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.notification.domain.entity.NotificationSetting

class NotificationOtherViewModel(
    private val router: Router,
) : BaseViewModel() {


    companion object {
        val NOTIFICATION_UPDATE = "NOTIFICATION_UPDATE"
    }

    private val _state = MutableLiveData<NotificationOtherState>(NotificationOtherState.Loading(true))
    val state: LiveData<NotificationOtherState> = _state

    /**
     * This holds a default until setSetting replaces it.
     */
    private var localSettings = NotificationSetting()

    fun onBackPressed() {
        // The result is sent before exit, so a listener under NOTIFICATION_UPDATE receives it as
        // the screen closes.
        router.sendResult(NOTIFICATION_UPDATE, localSettings)
        router.exit()
    }

    fun setOnChangeSetting(isChecked: Boolean) {

    }

    fun setSetting(localSettings: NotificationSetting?) {
        if (localSettings == null) {
            throw NullPointerException("setSetting::settings \u043f\u0435\u0440\u0435\u0434\u0430\u043d\u0430 \u043f\u0443\u0441\u0442\u0430\u044f \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430")
        }
        // State is posted before the field is stored, and a null argument throws before either
        // step.
        _state.value = NotificationOtherState.SetNotification(localSettings)
        this.localSettings = localSettings
    }
}
