/*
 * Loads one key's details from KeyManager, turns them into labelled Info rows for a list screen,
 * and renames the key. Assigning keyId starts loadData, which runs on the IO dispatcher and
 * reports LOADING, then DONE or ERROR, through the base class's changeState. It posts the key's
 * name to keyName and passes the rows to setData. onRename reads whatever keyId was last assigned,
 * and on success it also updates keyName.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class KeyInfoViewModel(
    private val keyManager: KeyManager,
    private val resourceHelper: ResourceHelper
) : BaseListViewModel<Info, String>() {

    /**
     * Starts empty. It is written only with postValue from the background coroutines, after a load
     * and after a successful rename.
     */
    val keyName = MutableLiveData<String>("")

    var keyId = ""
        set(value) {
            // The field is stored before loadData runs, so the coroutine reads the new id.
            // Assigning the same id again still starts a fresh load.
            field = value
            loadData()
        }

    /**
     * Adds one localized line for each enabled collection flag, in the fixed order events, device
     * info, location, SIM. With all four flags off the list is empty.
     */
    private fun getActions(key: KeyModel.KeyItem): List<String> {
        val list = mutableListOf<String>()
        if (key.isCollectEvents) list.add(resourceHelper.getString(R.string.key_info_reg_action_events))
        if (key.isCollectDeviceInfo) list.add(resourceHelper.getString(R.string.key_info_reg_action_device_info))
        if (key.isCollectLocation) list.add(resourceHelper.getString(R.string.key_info_reg_action_location))
        if (key.isCollectSIMInfo) list.add(resourceHelper.getString(R.string.key_info_reg_action_sim_info))
        return list
    }

    private fun getGrantedText(isGranted: Boolean): String {
        return resourceHelper.getString( if (isGranted) R.string.key_info_granted else R.string.key_info_prohibited)
    }

    /**
     * Every boolean flag is false here, so all grant rows read as prohibited and getActions
     * returns an empty list.
     */
    private fun getMocksKeyInfo(): KeyModel.KeyItem {
        return KeyModel.KeyItem(
            "test", "Test info key", 1, "", "systemName", "externalUrl", Date(), "test test token", "#######################",
            false, false, false, false, false ,false
        )
    }

    /**
     * Each call launches its own coroutine, so two quick keyId assignments can run overlapping
     * loads.
     */
    private fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)

                var data = keyManager.getKeyInfo(keyId)
                // With mocks enabled the loaded key is replaced by a test one
                if (DebugUtils.isEnableMocks) data = getMocksKeyInfo()

                // A missing key becomes an ERROR state whose exception text is the localized
                // empty-key message. return@launch leaves before keyName or the list data change.
                if (data == null) {
                    val errorText = resourceHelper.getString(R.string.key_info_empty)
                    changeState(Status.ERROR, true, Exception(errorText))
                    return@launch
                }

                keyName.postValue(data.name)
                // The order of rows here is the order they are displayed. A null push token falls
                // back to a fixed literal, and the expiry date is formatted with DATE_FORMAT in
                // DateUtil.locale.
                val info = mutableListOf(
                    Info(R.string.key_info_name_system, data.systemName),
                    Info(R.string.key_info_id_system, data.systemId),
                    Info(R.string.key_info_address_system, data.externalUrl),
                    Info(R.string.key_info_id_user, data.userId),
                    Info(R.string.key_info_date_to, SimpleDateFormat(DATE_FORMAT, DateUtil.locale).format(data.expirationDate)),
                    Info(R.string.key_info_finger_device, getGrantedText(data.isWithFingerPrint)),
                    Info(R.string.key_info_id_notice, data.registeredPushToken ?: "Уведомления не доступны"),
                    Info(R.string.key_info_public_key, data.publicKey),
                    Info(R.string.key_info_use_touch_id, resourceHelper.getString(R.string.key_info_prohibited)),
                    Info(R.string.key_info_auto_subs, getGrantedText(data.isAutosignEnabled))
                )

                val actions = getActions( data)
                if (actions.isNotEmpty()) {
                    // All actions share one row, one per line. For example, events plus location
                    // give a two-line value.
                    info.add(Info(R.string.key_info_reg_action, actions.joinToString("\n")))
                }

                setData(info, true)
                changeState(Status.DONE, true)
            } catch (error: Exception) {
                // Any exception, from the manager or from formatting, is passed to the base
                // class's setError instead of changeState.
                setError(error)
            }
        }
    }

    fun onRename(newName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val result = keyManager.renameKey(keyId, newName)
                // On Error, the manager's message becomes an ERROR state. On Success, keyName
                // takes result.value, the name returned by the manager rather than newName.
                when(result) {
                    is KeyManager.Result.Error -> changeState(Status.ERROR, true, Exception(result.message))
                    is KeyManager.Result.Success -> {
                        keyName.postValue(result.value)
                        changeState(Status.DONE, true)
                    }
                }
            } catch (error: Exception) {
                setError(error);
            }
        }
    }

    companion object {
        /**
         * Pattern fields: two-digit day, full month name, four-digit year, then 24-hour time.
         */
        private const val DATE_FORMAT = "dd MMMM yyyy, HH:mm"
    }
}
