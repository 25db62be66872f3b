/*
 * Runs a foreground service that rebuilds the stored map points when started with the status extra
 * set to true. It reads the partner and service lists, clears the point table and MapObjects, then
 * loads six point categories and two metro sets in parallel, passing each result to writeDB.
 * writeDB adds the points to MapObjects and writes them to the database. Once every load has
 * joined, it broadcasts a completion intent and leaves the foreground. The baseJob field is shared
 * between calls: it stops a second load from overlapping a running one, and a false status cancels
 * it.
 */
package ru.cyritec.authority.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.authority.util.PointUtils
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.point.PointData

@Keep
class MapService : Service(), CoroutineScope {

    companion object {
        const val ARG_STATUS = "status"
        const val ARG_ACTION = "ru.cyritec.RESPONSE"
        private const val CHANNEL_ID = "MapService"
        private const val CHANNEL_NAME = "Map Foreground Service"
        private const val CODE_NOTIFICATION = 112
    }

    /**
     * The Kodein property delegate resolves the DBHelper lazily, on first access inside a load
     * rather than at construction.
     */
    private val db by KodeinDI.appDi.instance<DBHelper>()
    /**
     * This is the load in progress. loadMaps checks it to skip a duplicate start, and close
     * cancels it.
     */
    private var baseJob: Job? = null
    /**
     * This is the parent of each coroutine started through this scope's coroutineContext.
     */
    private var coroutineJob = Job()

    override fun onBind(intent: Intent?): IBinder? {
        // A missing extra reads as false, so an intent without it calls close. Only a null intent
        // does nothing. Returning null gives binders no interface.
        when (intent?.getBooleanExtra(ARG_STATUS, false)) {
            true -> loadMaps()
            false -> close()
            null -> Unit
        }
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground runs on every start command before the status dispatch, on both
        // branches. From API 26 the notification needs an existing channel, which
        // createNotificationChannel makes.
        if (Build.VERSION.SDK_INT >= 26) {
            //oreo
            val notificationBuilder = Notification.Builder(this, createNotificationChannel())
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCategory(Notification.CATEGORY_SERVICE)

            val notification = notificationBuilder.build()
            startForeground(CODE_NOTIFICATION, notification)
        }else{
            val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCategory(Notification.CATEGORY_SERVICE)

            val notification = notificationBuilder.build()
            startForeground(CODE_NOTIFICATION, notification)
        }
        when (intent?.getBooleanExtra(ARG_STATUS, false)) {
            true -> loadMaps()
            false -> close()
            null -> Unit
        }
        // The system will not recreate the service after killing it, so an interrupted load is not
        // retried.
        return START_NOT_STICKY
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + coroutineJob

    /**
     * This returns CHANNEL_ID even when no NotificationManager is obtained. The channel uses
     * IMPORTANCE_NONE, so the ongoing notification stays silent.
     */
    private fun createNotificationChannel(): String {
        (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let {
            val notificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            it.createNotificationChannel(notificationChannel)
        }
        return CHANNEL_ID
    }

    private fun loadMaps() {
        // A second true status while a load is running is ignored rather than restarting the load.
        if (baseJob?.isActive == true) return

        baseJob = launch {
            try {
                val partners = PointUtils.readPartner(applicationContext, true)
                val services = PointUtils.readService(applicationContext, true)
                // The clears finish before any async starts, so the parallel writeDB calls only
                // add to an empty store.
                db.deleteAllEntriesFromDB(DBEnum.POINT)
                MapObjects.clear()
                // Each async reads one category by the code given to readData. Only the calls with
                // codes 0 and 6 also receive the partner list.
                val cashers = async {
                    writeDB(
                        PointUtils.readData(
                            applicationContext, 3, services,
                        )
                    )
                }
                val terminals = async {
                    writeDB(
                        PointUtils.readData(
                            applicationContext, 2, services,
                        )
                    )
                }
                val atms = async {
                    writeDB(
                        PointUtils.readData(
                            applicationContext, 0, services, partners,
                        )
                    )
                }
                val partnerAtms = async {
                    writeDB(
                        PointUtils.readData(
                            applicationContext, 6, services,
                            partners,
                        )
                    )
                }
                val centers = async {
                    writeDB(
                        PointUtils.readData(
                            applicationContext, 4, services,
                        )
                    )
                }
                val departments = async {
                    writeDB(
                        PointUtils.readData(
                            applicationContext, 1, services,
                        )
                    )
                }
                val metroMsk = async {
                    writeDB(PointUtils.readMetro(applicationContext, "dst_metro_msk"))
                }
                val metroSpb = async {
                    writeDB(PointUtils.readMetro(applicationContext, "dst_metro_spb"))
                }
                // The joins wait for all eight loads, so sendDone runs only after every category
                // was written. A failure anywhere lands in the catch and is logged, and then no
                // broadcast is sent.
                cashers.join()
                terminals.join()
                atms.join()
                partnerAtms.join()
                centers.join()
                departments.join()
                metroMsk.join()
                metroSpb.join()
                sendDone()
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, e.message, e)
            }
        }
        baseJob?.start()
    }

    /**
     * The broadcast is implicit, carrying ARG_ACTION and status true. close then cancels baseJob,
     * which is still active here, but no suspension follows, so the cancellation has no further
     * effect.
     */
    private fun sendDone() {
        Intent().apply {
            action = ARG_ACTION
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(ARG_STATUS, true)
            sendBroadcast(this)
        }
        close()
    }

    /**
     * This runs on Dispatchers.Default threads at the same time as the other writeDB calls. It
     * returns the result of db.writeDB.
     */
    internal fun writeDB(data: List<PointData>) = with(data) {
        MapObjects.addList(this)
        db.writeDB(this, DBEnum.POINT)
    }

    /**
     * stopForeground(true) removes the ongoing notification.
     */
    private fun close() {
        if (baseJob?.isActive == true)
            baseJob?.cancel()
        stopForeground(true)
    }
}
