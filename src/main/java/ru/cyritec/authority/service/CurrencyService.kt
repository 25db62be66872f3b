/*
 * Loads the currency list from a JSON file bundled in the app assets and stores it. Starting the
 * service posts an ongoing notification and enters the foreground before loading. Binding also
 * starts a load. The load runs on a background coroutine: the asset text is parsed with Moshi into
 * CurrencyItem objects, mapped to CurrencyData, written to the database and then passed to
 * CurrencyUtil. The foreground state is dropped only after a load that succeeds.
 */
package ru.cyritec.authority.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.io.IOException
import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.data.CurrencyItem
import ru.cyritec.authority.data.CurrencyMapper
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.currency.CurrencyData
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

import kotlin.coroutines.CoroutineContext

class CurrencyService : Service(), CoroutineScope {

	/**
	 * Parent job for every coroutine this scope launches; coroutineContext pairs it with
	 * Dispatchers.Default so the work stays off the main thread.
	 */
	private var coroutineJob: Job = Job()
	/**
	 * Holds the current load so that loadData can tell whether one is already running.
	 */
	private var baseJob: Job? = null
	private val db: DBHelper by KodeinDI.appDi.instance()


	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Default + coroutineJob

	/**
	 * Binding triggers the same load but returns no binder, so clients get no interface to call.
	 */
	override fun onBind(intent: Intent?): IBinder? {
		loadData()
		return null
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// From Android O a notification must name a channel, so the channel is created first;
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val builder: Notification.Builder =
					Notification.Builder(this, createNotificationChannel())
			val notification: Notification = builder.setOngoing(true)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setCategory(Notification.CATEGORY_SERVICE)
					.build()
			startForeground(CODE_NOTIFICATION, notification)
			loadData()
			START_NOT_STICKY
		} else {
			val builder = NotificationCompat.Builder(this, CHANNEL_ID);
			builder.setOngoing(true)
			builder.setSmallIcon(R.mipmap.ic_launcher)
			builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
			val notification = builder.build()
			startForeground(CODE_NOTIFICATION, notification)
			loadData()
			START_NOT_STICKY
		}
	}

	@RequiresApi(Build.VERSION_CODES.O)
	private fun createNotificationChannel(): String {
		val channelId = CHANNEL_ID
		val channelName = CHANNEL_NAME
		// If the manager is unavailable no channel is created, but the id is still returned to the
		// builder.
		val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
		if (notificationManager != null) {
			val channel = NotificationChannel(
					channelId, channelName,
					NotificationManager.IMPORTANCE_MIN
			)
			channel.lightColor = Color.BLUE
			channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
			channel.importance = NotificationManager.IMPORTANCE_MIN
			notificationManager.createNotificationChannel(channel)
		}
		return channelId
	}

	private fun loadData() {
		// A repeat call while a load is active does nothing; once the job has finished or been
		// cancelled, a new load may start.
		if (baseJob?.isActive == true) return
		baseJob = launch {
			try {
				val data = readCurrencies()
				writeDB(data)
				close()
			} catch (e: Exception) {
				// Any failure in reading, parsing or writing is only logged; close is then
				// skipped, so the foreground notification stays up.
				Log.e(javaClass.simpleName, e.message, e)
			}
		}.apply {
			start()
		}
	}

	private suspend fun readCurrencies(): List<CurrencyData> {
		// A missing or unreadable asset yields an empty list, and that empty list is still written
		// to the database and to CurrencyUtil.
		val json = readData() ?: return ArrayList()
		val type: ParameterizedType = Types.newParameterizedType(List::class.java, CurrencyItem::class.java)
		val adapter: JsonAdapter<List<CurrencyItem>>? = SerializationUtil.kotlinMoshi.adapter(type)
		// A null adapter or a null parse result also ends up as an empty list.
		val currenciesItems = adapter?.fromJson(json)
		return currenciesItems?.map { CurrencyMapper.toCurrencyData(it) } ?: emptyList()
	}

	// Reads the bundled currency list from the app assets; null if the file could not be opened.
	private suspend fun readData(): String? {
		var buffer: ByteArray? = null
		try {
			val ims = applicationContext.assets.open("currency/currencies.json")
			buffer = ByteArray(ims.available())
			ims.read(buffer)
			ims.close()
		} catch (ex: IOException) {
			Log.e(CHANNEL_ID, ex.message, ex)
		}
		return buffer?.let { String(it, Charsets.UTF_8) }
	}

	private fun writeDB(list: List<CurrencyData>) {
		// The database is written before the in-memory copy is updated.
		db.writeDB(list, DBEnum.CURRENCY)
		CurrencyUtil.setCurrencies(list)
	}

	private fun close() {
		// Called from inside baseJob itself, so this marks the running coroutine as cancelled;
		// stopForeground below still runs because cancel does not throw.
		if (baseJob?.isActive == true)
			baseJob?.cancel()
		stopForeground(true);
	}

	companion object {
		/**
		 * Notification id passed to startForeground.
		 */
		private const val CODE_NOTIFICATION = 113

		private const val CHANNEL_ID = "CurrencyService"
		private const val CHANNEL_NAME = "Currency Foreground Service"
	}
}
