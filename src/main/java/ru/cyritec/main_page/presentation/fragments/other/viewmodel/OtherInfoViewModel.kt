/*
 * Backs a screen that shows the saved user name and whether map points are available, and that
 * handles logout. The user name is read from prefs once, at construction. `loadMaps` checks the
 * point table on the IO dispatcher, filling the shared `MapObjects` cache if needed, and reports
 * the outcome through `dataExist`. `logOut` clears the stores and tables, and clears user prefs
 * and runs the callback only when a callback is given.
 */
package ru.cyritec.main_page.presentation.fragments.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.FxStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.core.ui.mvvm.BaseViewModel

class OtherInfoViewModel(private val db: DBHelper, private val prefs: Prefs) : BaseViewModel() {

    private val _username: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds NONE while a check runs, DONE when points exist and LOADING when the point table is
     * empty. `changeExist` sets it directly, so it must be called on the main thread.
     */
    private val _dataExist = MutableLiveData(Status.NONE)
    val dataExist: LiveData<Status>
        get() = _dataExist

    init {
        _username.postValue(prefs.getUserName())
    }

    fun changeExist(){
        _dataExist.value = Status.DONE
    }

    val username: LiveData<String>
        get() = _username

    fun isDemo() = prefs.isDemo()

    fun loadMaps() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _dataExist.postValue(Status.NONE)
                if (db.getCountFromDb(DBEnum.POINT) != 0) {
                    // Reads the table only when `MapObjects` holds nothing yet. Both branches end
                    // in DONE.
                    if (MapObjects.isNotLoaded()) {
                        MapObjects.addList(db.readAllEntriesFromDB(DBEnum.POINT) as List<PointData>)
                        _dataExist.postValue(Status.DONE)
                    }  else {
                        _dataExist.postValue(Status.DONE)
                    }
                } else {
                    _dataExist.postValue(Status.LOADING)
                }
            } catch (e: Exception) {
                // A failure is only logged, and `dataExist` stays at the NONE posted at the start.
                timber.log.Timber.e(e)
            }
        }
    }

    fun logOut(callback: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Errors during cleanup are ignored
            try {
                FxStorage.clear()
                CompanyStorage.clear()
                db.deleteAllEntriesFromDB(DBEnum.ACCOUNT)
                db.deleteAllEntriesFromDB(DBEnum.COMPANY)
                db.deleteNotifications()
                // Without a callback, user prefs are kept. Any exception in an earlier step skips
                // this block.
                if (callback != null) {
                    prefs.clearUserData()
                    withContext(Dispatchers.Main) {
                        callback.invoke()
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }
}
