/*
 * Builds the key list screen's data by merging key demands from MobileKeyRepo with keys from
 * KeyManager, or with generated mock keys when DebugUtils.isEnableMocks is set. Each loadData pass
 * runs on the IO dispatcher. First getDemands builds demand items and records which demands await
 * acceptance. Then getConfirmedKeys uses that record to drop matching keys before the list goes to
 * setData. The raw demands are kept so proceedConfirm can look one up by id and briefly publish it
 * through getConfirmDemandProceed.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import java.util.Date
import java.util.UUID

class SubscribesViewModel(
    private val keyManager: KeyManager,
    private val prefs: Prefs,
    private val mobileKeyRepo: MobileKeyRepo
) : BaseListViewModel<KeyModel, String>() {

    /**
     * Demands from the latest non-null emission; proceedConfirm searches only this list, so it
     * finds nothing before a load has succeeded.
     */
    private val _demands = MutableLiveData<List<Demand>>()
    /**
     * Non-null only during the 300 ms pulse in proceedConfirm.
     */
    private val _confirmDemandProceed = MutableLiveData<KeyModel.ConfirmKeyItem?>()
    /**
     * Demands awaiting acceptance, written on Main inside getDemands before it returns, so
     * getConfirmedKeys in the same pass sees the current set.
     */
    private val _confirmingDemands = MutableLiveData<List<Demand>>()

    fun loadDataWithLoading() {
        loadData(true)
    }

    /**
     * [showLoading] = true - использовать, если нужно показать прогресбар на весь экран,
     * по сути, только при первом открытии фрагмента. При следующих загрузках, когда уже отображается список,
     * достаточно некой реакции в виде свайп-экшона
     */
    private fun loadData(showLoading: Boolean = true) {
        // Exceptions from keys or setData go to setError, but errors in the demands flow are only
        // logged inside getDemands, so a failed demand load continues with keys alone.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (showLoading) {
                    changeState(Status.LOADING, true)
                }

                // Demand items lead the list; in the mock branch they stay ahead of the mock keys
                // because no sort runs there.
                val finalList = getDemands()

                if (DebugUtils.isEnableMocks) {
                    finalList.addAll(getMocksKeysList())

                    setData(finalList, true)
                } else {
                    val keys = keyManager.getKeysListWithInfo().toMutableList()

                    // ключи, для которых нет заявок на подтверждение
                    finalList.addAll(getConfirmedKeys(keys))
                    // sortBy is stable, so items with equal sortOrder keep their demand-before-key
                    // order.
                    if (finalList.size > 1) {
                        finalList.sortBy {
                            it.sortOrder
                        }
                    }

                    setData(finalList, true)
                }

                changeState(Status.DONE, true)
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /**
     * Drops every key whose userId matches the pcUserId of a demand awaiting acceptance, so that
     * user appears only as a confirm item. Reads the list set by getDemands.
     */
    private fun getConfirmedKeys(keys: MutableList<KeyModel.KeyItem>): List<KeyModel.KeyItem> {
        // убираем из списка ключи, для которых есть заявка на подтверждение
        _confirmingDemands.value?.forEach {
            // Mutates the caller's list; with null or empty confirming demands the keys come back
            // unchanged.
            keys.removeAll { key ->
                key.userId == it.pcUserId
            }
        }

        return keys
    }

    private suspend fun getDemands(): MutableList<KeyModel> {
        val demandsList = mutableListOf<KeyModel>()

        mobileKeyRepo.loadKeysDemands()
            .catch { e ->
                Timber.d("catch: ${e.message}")
            }
            .collect { demands ->
                val keysDemandsList = demands.demands

                // An emission with null demands is skipped entirely, leaving both LiveData fields
                // as they were.
                keysDemandsList?.let {
                    KeyNotificationStorage.setupDemands(demands)
                    _demands.postValue(it)

                    // ждут активации
                    keysDemandsList.filter { it.availableForActivation }.apply {
                        // Items accumulate in one list across emissions, so a flow emitting twice
                        // adds both emissions' items.
                        demandsList.addAll(map { KeyModel.IssuingKeyItem(it) }) // устанавливаем виджет активации для ключа
                    }

                    // ждут подтверждения
                    val availableForAccept =
                        keysDemandsList.filter { it.availableForAccept }.apply {
                            demandsList.addAll(map { KeyModel.ConfirmKeyItem(it) }) // устанавливаем виджет подтверждения для ключа
                        }

                    // отклоненные и отмененные
                    keysDemandsList.filter {
                        // The three filters are independent, so one demand matching several of
                        // them yields several items.
                        it.demandStatus?.statusId == 450
                    }.apply {
                        demandsList.addAll(map { KeyModel.CancelledKeyItem(it) })
                    }

                    // LiveData.value must be set on the main thread; withContext suspends until it
                    // is set, which the following getConfirmedKeys call relies on.
                    withContext(Dispatchers.Main) {
                        _confirmingDemands.value = availableForAccept
                    }
                }
            }

        return demandsList
    }

    private fun getMocksKeysList(): MutableList<KeyModel> =
        mutableListOf<KeyModel>().apply {
            for (i in 1..COUNT_TEST_KEYS) {
                val keyId = UUID.randomUUID().toString()
                val name = MOCK_KEY_NAME + i
                // Keys 1 to 10 expired i days ago, keys 11 to 50 expire (i - 10) days ahead: key_3
                // expired three days ago, key_12 expires in two days.
                var date = if (i in 1..10) {
                    Date(System.currentTimeMillis() - i * MILL_DAY)
                } else {
                    Date(System.currentTimeMillis() + (i - 10) * MILL_DAY)
                }

                add(
                    KeyModel.KeyItem(keyId, name, expirationDate = date)
                )
            }
        }

    fun proceedConfirm(demandId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            // Only a demand with this id and status 300 qualifies; otherwise nothing is posted.
            val demand = _demands.value?.firstOrNull {
                it.demandId == demandId && it.demandStatus?.statusId == 300 // 300 - ключ ждет подтверждения
            }

            if (demand != null) {
                // показываем что начали обработку подтверждения
                _confirmDemandProceed.postValue(KeyModel.ConfirmKeyItem(demand))
                // Posting then clearing gives observers a short one-shot signal.
                delay(300)
                _confirmDemandProceed.postValue(null)
            }
        }
    }

    fun reloadDataLost() {
        // Reloads without the full-screen LOADING state, for refreshes while the list is already
        // shown.
        loadData(false)
    }

    fun getConfirmDemandProceed(): LiveData<KeyModel.ConfirmKeyItem?> {
        return _confirmDemandProceed // null - подтверждение сейчас не обрабатывается
    }

    companion object {
        /**
         * 86,400,000 milliseconds, one day.
         */
        const val MILL_DAY = 1000L * 60L * 60L * 24L

        const val MOCK_KEY_NAME = "key_"
        const val COUNT_TEST_KEYS = 50
    }
}
