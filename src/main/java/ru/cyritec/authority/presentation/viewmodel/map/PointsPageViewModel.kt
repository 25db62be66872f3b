/*
 * Keeps the map's points up to date and tells the screen, through LiveData, when it may show them.
 * On creation the view model starts a download of a zipped point set, unless one was stored in the
 * last 24 hours or there is no connection. onPointsDataLoaded then checks the download by its id,
 * unzips it, reads every point list and replaces the old points in both the database and
 * MapObjects. readAllData separately publishes the chosen filter and waits for MapObjects to hold
 * data. Every path through the update ends by posting true to dataUpdateFinished, whether it
 * succeeds, fails or times out.
 */
package ru.cyritec.authority.presentation.viewmodel.map

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.getSystemService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.authority.util.PointUtils
import ru.cyritec.authority.util.ZipUtils
import ru.cyritec.authority.util.getPointsUpdateTime
import ru.cyritec.authority.util.putPointsUpdateTime
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.ConnectionUtil
import ru.cyritec.base.util.MkbbDownloadManger
import java.io.File

class PointsPageViewModel(
    private val appContext: Context,
    private val db: DBHelper,
    private val prefs: Prefs
) :
    BaseViewModel<String>() {

    /**
     * Set only when a download starts; onPointsDataLoaded looks up its row by this id, so it must
     * run after updatePointsData has stored it.
     */
    private var downloadId: Long = 0L

    private val _setFilter: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _dataExist: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Turns true once per update attempt, on success, failure, timeout or skip, so observers are
     * never left waiting.
     */
    private val _dataUpdateFinished: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _filter: MutableLiveData<FilterPoint> = MutableLiveData()

    /**
     * Starts as true so the screen shows loading until the first readAllData finishes.
     */
    private val _loading: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Runs once per view model instance, so the day check and a possible download happen each time
     * the screen's view model is created.
     */
    init {
        updatePointsData()
    }

    val dataExist: LiveData<Boolean>
        get() = _dataExist

    val dataUpdateFinished: LiveData<Boolean>
        get() = _dataUpdateFinished

    val filter: LiveData<FilterPoint>
        get() = _filter

    val loading: LiveData<Boolean>
        get() = _loading

    val setFilter: LiveData<Boolean>
        get() = _setFilter

    // Polls every 500 ms, at most 20 times, until the map objects are loaded
    private suspend fun awaitPointsData(retry: Int) {
        // Twenty 500 ms waits cap the wait at about 10 s. When retry reaches 20, true is posted
        // even if MapObjects is still empty.
        if (MapObjects.isNotLoaded() && retry < 20) {
            delay(500)
            awaitPointsData(retry + 1)
        } else {
            _dataExist.postValue(true)
        }
    }

    private fun isUpdatedLastDay(): Boolean {
        val updateTime = prefs.getPointsUpdateTime()
        val currentTime = System.currentTimeMillis()
        // A stored time of -1 counts as no update yet. Example: a time stored 23 h ago gives a
        // difference of 82,800,000 ms, below 86,400,000, so the download is skipped.
        return updateTime != -1L && currentTime - updateTime < (1000 * 60 * 60 * 24)
    }

    /**
     * Waits on the IO dispatcher for data only when withLoadData is true. Any exception posts
     * loading as false and reports an ERROR state through changeState.
     */
    fun readAllData(withLoadData: Boolean = true, filter: FilterPoint = FilterPoint()) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _loading.postValue(true)
                _filter.postValue(filter)
                // Receives filter.isDefault().
                _setFilter.postValue(filter.isDefault())
                if (withLoadData) {
                    // Reset before waiting so observers see false, then true once points exist.
                    _dataExist.postValue(false)
                    awaitPointsData(0)
                }
                _loading.postValue(false)
            } catch (e: Exception) {
                _loading.postValue(false)
                changeState(Status.ERROR, true, e)
            }
        }
    }

    private fun unzipFile(file: File) {
        val outputDirectory =
            "${appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/examplebank"
        // Runs outside the coroutine below, so an unzip failure is thrown back to
        // onPointsDataLoaded's catch, which logs it and posts finished.
        ZipUtils.unzip(file, outputDirectory)

        // The handler covers failures in the reads and writes below, including those rethrown from
        // the async children, and still posts finished.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            // A file that fails to read leaves the stored points as they were.
            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Points.updatePoints, e)
            _dataUpdateFinished.postValue(true)
        }) {
            // Partners and services are read first because the point reads below take them as
            // inputs.
            val listGeoPartner = PointUtils.readPartner(appContext, false)
            val services = PointUtils.readService(appContext, false)

            // The eight lists are read concurrently, all before the old points are touched.
            val casherData = async { PointUtils.readCachedData(appContext, 3, services) }
            val terminalData =
                async { PointUtils.readCachedData(appContext, 2, services) }
            val atmData = async {
                PointUtils.readCachedData(appContext, 0, services, listGeoPartner)
            }
            val atmPartnerData = async {
                PointUtils.readCachedData(appContext, 6, services, listGeoPartner)
            }
            val centerData = async { PointUtils.readCachedData(appContext, 4, services) }
            val departmentData =
                async { PointUtils.readCachedData(appContext, 1, services) }
            val mskMetro = async { PointUtils.readMetro(appContext, "dst_metro_msk") }
            val spbMetro = async { PointUtils.readMetro(appContext, "dst_metro_spb") }

            // Every read is awaited before the old points are cleared from both the database and
            // MapObjects, so each writeDB call below only appends. If any read throws, nothing is
            // cleared and the time is not stored.
            val lists = listOf(
                casherData.await(),
                terminalData.await(),
                atmData.await(),
                atmPartnerData.await(),
                centerData.await(),
                departmentData.await(),
                mskMetro.await(),
                spbMetro.await(),
            )
            db.deleteAllEntriesFromDB(DBEnum.POINT)
            MapObjects.clear()
            // MapObjects is filled before the database for each list, list by list in the order
            // built above.
            lists.forEach { writeDB(it) }

            prefs.putPointsUpdateTime(System.currentTimeMillis())
            _dataUpdateFinished.postValue(true)
        }
    }

    private fun updatePointsData() {
        // Both a fresh update and no connection lead to the else branch, which posts finished
        // straight away.
        if (!isUpdatedLastDay() && ConnectionUtil.isConnected(appContext)) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Points.updatePoints)
                    // If the call throws, finished is posted at once, and the timeout check below
                    // then finds it already set.
                    downloadId = MkbbDownloadManger.startDownloadFile(
                        appContext,
                        Uri.parse(POINTS_DOWNLOAD_URL),
                        POINTS_DOWNLOAD_DIRECTORY,
                        POINTS_FILE_NAME
                    )
                } catch (e: Exception) {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Points.updatePoints, e)
                    _dataUpdateFinished.postValue(true)
                }
                // A 10-second watchdog: if no other path has marked the update finished by then,
                // it logs "Timeout" and releases observers. A download that completes later can
                // still reach onPointsDataLoaded and post true again.
                delay(1000 * 10)
                val result = _dataUpdateFinished.value
                if (result != true) {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Points.updatePoints, "Timeout")
                    _dataUpdateFinished.postValue(true)
                }
            }
        } else {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Points.pointsUpdatedLastDay)
            _dataUpdateFinished.postValue(true)
        }
    }

    /**
     * Appends only; the caller must clear both stores beforehand, or points are doubled.
     */
    private fun writeDB(data: List<PointData>) {
        MapObjects.addList(data)
        db.writeDB(data, DBEnum.POINT)
    }

    fun onPointsDataLoaded() {
        // Finds the finished download's row by downloadId. With no matching row, finished is
        // posted and nothing is unzipped.
        val dlManager = appContext.getSystemService<DownloadManager>() as DownloadManager
        val cursor =
            dlManager.query(DownloadManager.Query().also { it.setFilterById(downloadId) })
        try {
            cursor.run {
                if (moveToFirst()) {
                    val status = getInt(getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    val reason = getInt(getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                    val description = getInt(getColumnIndexOrThrow("description"))
                    // Only a successful download whose file exists is unzipped; finished is then
                    // posted by unzipFile's coroutine, not here.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        val file = appContext.getExternalFilesDir(POINTS_FILE_NAME)
                        if (file != null && file.exists()) {
                            AnalyticsUtil.endAction(AnalyticsEvents.Screens.Points.updatePoints)
                            unzipFile(file)
                        } else {
                            _dataUpdateFinished.postValue(true)
                        }
                    } else {
                        // The status and reason codes from DownloadManager go to analytics, so the
                        // failure can be traced.
                        AnalyticsUtil.errorAction(
                            AnalyticsEvents.Screens.Points.updatePoints,
                            "status: $status, reason: $reason, description: $description",
                        )
                        _dataUpdateFinished.postValue(true)
                    }
                } else {
                    _dataUpdateFinished.postValue(true)
                }
            }
        } catch (e: Exception) {
            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Points.updatePoints, e)
            _dataUpdateFinished.postValue(true)
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            cursor.close()
        }
    }

    /**
     * These three values locate the zip file, both when its download starts and when it is looked
     * up afterward.
     */
    companion object {
        private const val POINTS_DOWNLOAD_URL = "https://bank.example/cron/json.zip"
        private const val POINTS_FILE_NAME = "json.zip"
        private const val POINTS_DOWNLOAD_DIRECTORY = "/"
    }
}
