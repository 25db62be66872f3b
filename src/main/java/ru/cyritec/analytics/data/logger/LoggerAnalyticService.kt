/*
 * Turns Event calls into EventLog records that are saved through the repository, and pairs the
 * start and end calls of multi-step actions. sendAction resolves the name and category, which may
 * be strings or resource ids. It derives a status and looks for an in-progress action under the
 * same key in actions. Saving runs on GlobalScope. When the repository emits the stored log, a
 * started action is remembered with its returned id, and an ended one is forgotten. Ids from
 * setUserInfo go into the client code of every later event.
 */
package ru.cyritec.analytics.data.logger

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository
import ru.cyritec.analytics.domain.service.AnalyticService

class LoggerAnalyticService(
    private val context: Context,
    private val repository: LoggerAnalyticRepository
) : AnalyticService {

    private var userInfo: AnalyticUserInfo = AnalyticUserInfo()

    override fun setEnable(enable: Boolean) {}


    /**
     * Holds the stored row id and starting event of each unfinished action, keyed by getKey.
     * Access is synchronized because the collect block writes from a coroutine thread.
     */
    internal val actions = HashMap<String, Pair<Long, Event>>()

    internal fun getKey(event: Event): String {
        // No separator is used, so name "Pay" with category "Card" gives "PayCard".
        return "${event.name}${event.category}"
    }


    private fun toJsonString(map: HashMap<String,String>):String {
        return Gson().toJson(map)
    }

    override fun sendAction(event: Event) {
        val event = event.copy(time = System.currentTimeMillis())

        val categoryName = when (val category = event.category) {
            is String -> category
            is Int -> context.getString(category)
            else -> throw Exception("Необрабатываем тип категории Event::category")
        }
        val eventName = when (val name = event.name) {
            is String -> name
            is Int -> context.getString(name)
            else -> throw Exception("Необрабатываем тип Event::name")
        }

        val name = "$categoryName".uppercase() + "_" + "$eventName".uppercase()
        val actionName = name.replace(" ", "_")
        val clientId = "${userInfo.userId}/${userInfo.clientId}"
        // Checked in order: single events are always SUCCESS, unfinished ones are PROCESSING, and
        // an ended event with a throwable is ERROR.
        val status = when {
            event.isSingle -> EventLog.Status.SUCCESS
            !event.isEnd -> EventLog.Status.PROCESSING
            event.isEnd && event.errorThrowable != null -> EventLog.Status.ERROR
            else -> EventLog.Status.SUCCESS
        }
        val key = getKey(event)
        val tracked = synchronized(actions) { actions[key] }
        // Id 0 marks a new row. A tracked action reuses its stored id, so the end record refers to
        // the start record.
        val eventId = if (tracked != null) tracked.first else 0L
        val timeStart = tracked?.second?.time ?: System.currentTimeMillis()
        // An end call with empty data falls back to the data given at the start.
        val data = if (event.data.isEmpty()) tracked?.second?.data ?: hashMapOf() else event.data
        val timeEnd = if (event.isEnd) System.currentTimeMillis() else null

        // An end event with no recorded start is dropped without logging.
        if (!event.isSingle && event.isEnd && tracked == null){
            return
        }

        val eventLog = EventLog(
            id = eventId,
            name = actionName,
            data = toJsonString(data),
            time = timeStart,
            clientCode = clientId,
            status = status,
            endTime = timeEnd,
            error = event.errorThrowable?.message ?: ""
        )

        GlobalScope.launch {
            repository.set(eventLog)
                .catch { }
                .collect {
                    synchronized(actions) {
                        if (!event.isSingle && !event.isEnd) {
                            // Falls back to id 0 when the stored log has no id.
                            actions[getKey(event)] = Pair(it.id ?: 0L, event)
                        } else {
                            if (!event.isSingle && event.isEnd) {
                                actions.remove(key)
                            }
                        }
                    }
                }
        }
    }

    override fun setUserInfo(userInfo: AnalyticUserInfo) {
        this.userInfo = userInfo
    }
}
