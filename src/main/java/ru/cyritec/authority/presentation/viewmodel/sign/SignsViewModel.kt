/*
 * Fills the inherited list state with key models for the sign screen. Loading runs on the IO
 * dispatcher and starts from init, which also logs the screen to analytics. When debug mocks are
 * enabled it uses 50 generated keys; otherwise it uses the key manager's list. Any exception
 * during loading is handed to setError instead of reaching DONE.
 */
package ru.cyritec.authority.presentation.viewmodel.sign

import androidx.lifecycle.viewModelScope
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class SignsViewModel(
    private val keyManager: KeyManager,
    private val prefs: Prefs
) : BaseListViewModel<KeyModel, String>() {

    init {
        loadData(true)
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.NZ.sign)
    }

    private fun getMocksKeysList(): List<KeyModel> {
        val result = ArrayList<KeyModel>()
        // Keys 1 to 10 expired i days ago, while keys 11 to 50 expire (i - 10) days ahead. For
        // example, key_11 expires in one day and key_50 in forty days, so the list mixes expired
        // and valid keys.
        for (i in 1..COUNT_TEST_KEYS) {
            result.add(
                KeyModel.KeyItem(
                    userId = UUID.randomUUID().toString(),
                    name = KEY_NAME + i,
                    expirationDate = if (i in 1..10) Date(System.currentTimeMillis() - i * MILL_DAY) else Date(
                        System.currentTimeMillis() + (i - 10) * MILL_DAY
                    ),
                )
            )
        }
        return result
    }

    private fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (showLoading) {
                    changeState(state = Status.LOADING, force = true)
                }
                // The mock branch never calls the key manager.
                if (DebugUtils.isEnableMocks) {
                    setData(getMocksKeysList(), true)
                } else {
                    // The key manager's result is copied into a new ArrayList before it is passed
                    // to setData.
                    setData(ArrayList(keyManager.getKeysList()), true)
                }
                // DONE is set only after setData returns. A failure in getKeysList or setData
                // skips it and goes to the catch block.
                changeState(state = Status.DONE, force = true)
            } catch (t: Exception) {
                setError(t)
            }
        }
    }


    fun reloadDataLost() {
        // Reloads without switching to LOADING first, so the current state stays in place until
        // new data or an error arrives.
        loadData(showLoading = false)
    }

    companion object {
        const val KEY_NAME: String = "key_"
        const val COUNT_TEST_KEYS: Int = 50
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000.
         */
        const val MILL_DAY: Long = 86400000
    }
}
