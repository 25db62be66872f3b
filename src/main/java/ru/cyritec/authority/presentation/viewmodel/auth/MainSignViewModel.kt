/*
 * Checks on the IO dispatcher whether the point and currency tables hold rows and publishes
 * through dataExist which of them still need loading. It also fills the shared currency and map
 * point caches from the database. Logout wipes stored session data, and signCount holds the sum of
 * transaction counts across all keys. dataExist starts as a single NONE and becomes DONE after a
 * full read or when changeExist is called.
 */
package ru.cyritec.authority.presentation.viewmodel.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.currency.CurrencyData
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class MainSignViewModel(
    private val db: DBHelper,
    private val keyManager: KeyManager
) : BaseViewModel<String>() {
    private val _dataExist = MutableLiveData(listOf(StatusLoading.NONE))
    private val _signCount = MutableLiveData(0)

    val dataExist: LiveData<List<StatusLoading>>
        get() = _dataExist
    val signCount: LiveData<Int>
        get() = _signCount

    fun loadMapsCurrencies() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _dataExist.postValue(listOf(StatusLoading.NONE))
                val list = mutableListOf<StatusLoading>()
                // Example: with 0 points and 5 currencies this branch is skipped and the next one
                // publishes only LOADING_POINT. With both tables empty, both markers are published
                // together.
                if (db.getCountFromDb(DBEnum.POINT) == 0 && db.getCountFromDb(DBEnum.CURRENCY) == 0){

                    list.add(StatusLoading.LOADING_POINT)
                    list.add(StatusLoading.LOADING_CURRENCY)
                    _dataExist.postValue(list)
                }else if (db.getCountFromDb(DBEnum.POINT) == 0){
                    list.add(StatusLoading.LOADING_POINT)
                    _dataExist.postValue(list)
                }else if (db.getCountFromDb(DBEnum.CURRENCY) == 0){
                    list.add(StatusLoading.LOADING_CURRENCY)
                    _dataExist.postValue(list)
                } else{
                    // Only when both tables have rows are the currencies handed to CurrencyUtil
                    // and DONE posted.
                    CurrencyUtil.setCurrencies(db.readAllEntriesFromDB(DBEnum.CURRENCY) as List<CurrencyData>)
                    _dataExist.postValue(listOf(StatusLoading.DONE))
                }

                // Runs after whichever branch above was taken, clearing and refilling the point
                // cache from the database whenever MapObjects reports it is not loaded.
                if (MapObjects.isNotLoaded()) {
                    MapObjects.clear()
                    MapObjects.addList(db.readAllEntriesFromDB(DBEnum.POINT) as List<PointData>)
                }
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
    fun logOut() {

            viewModelScope.launch(Dispatchers.IO) {
                // A failure in any step is caught here and not passed to the state, and the steps
                // after the failing one do not run.
                kotlin.runCatching {
                    FxStorage.clear()
                    CompanyStorage.clear()
                    db.deleteAllEntriesFromDB(DBEnum.ACCOUNT)
                    db.deleteAllEntriesFromDB(DBEnum.COMPANY)
                    db.deleteAllEntriesFromDB(DBEnum.OPERATIONS)
                    db.deleteNotifications()

                }
            }
    }

    fun changeExist(){
        // Assigns value directly, so this must be called on the main thread, unlike the postValue
        // calls made from IO.
        _dataExist.value = listOf(StatusLoading.DONE)
    }

    fun updateSingCount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Sums transactionsCount over every key; for example, keys with counts 2 and 3
                // post 5.
                _signCount.postValue(keyManager.getKeysList().sumOf { key -> key.transactionsCount })
            } catch (e: Exception) {
                setError(e)
            }
        }
    }
}
