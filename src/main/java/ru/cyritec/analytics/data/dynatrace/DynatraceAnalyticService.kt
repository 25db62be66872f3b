package ru.cyritec.analytics.data.dynatrace

import android.content.Context

import d4.b_2
import d4.h_2
import d4.l_2
import d4.o_2
import d4.q_2
import d4.v_2

import j4.a_2

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import ru.cyritec.analytics.R
import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.domain.service.AnalyticService

class DynatraceAnalyticService(private val context: Context) : AnalyticService {
    private var actions = HashMap<String, l_2>()

    override fun sendAction(event: Event) {

        // Category and name must be a String or an Int string resource; any other type throws.
        val category = when(event.category) {
            is String -> event.category as String
            is Int -> context.getString(event.category as Int)
            else -> throw Exception("Необрабатываем тип категории Event::category")
        }
        val name = when(event.name) {
            is String -> event.name as String
            is Int -> context.getString(event.name as Int)
            else -> throw Exception("Необрабатываем тип Event::name")
        }

        // Order matters: an empty localized message is checked first, so a ConnectException with
        // an empty message reports as unknown. A null throwable or null message falls through to
        // the later checks.
        var errorString = if (event.errorThrowable?.localizedMessage?.isEmpty() == true) {
            context.getString(R.string.event_error_unknown)
        } else if (event.errorThrowable is ConnectException) {
            context.getString(R.string.event_error_network)
        } else if (event.errorThrowable is UnknownHostException) {
            context.getString(R.string.event_error_network)
        } else if (event.errorThrowable is SocketTimeoutException) {
            context.getString(R.string.event_error_network_timed_out)
        } else {
            event.errorThrowable?.message ?: ""
        }

        // Example: category "Close account", name "tap" gives "CLOSE_ACCOUNT_TAP".
        val eventName = "${category.uppercase()}_${name.uppercase()}".replace(" ", "_")

        if (event.isSingle) {
            val action = o_2.a(eventName)
            event.data.forEach {
                action.c(it.key, it.value)
            }
            action.a()
        } else if (!event.isEnd) {
            val action = o_2.a(eventName)
            event.data.forEach {
                action.c(it.key, it.value)
            }
            actions[event.getKey()] = action
        } else if (event.isEnd && event.errorThrowable != null) {
            actions[event.getKey()]?.reportError(errorString, event.errorThrowable!!)
            actions[event.getKey()]?.c(name, errorString)
            actions[event.getKey()]?.a()
            actions.remove(event.getKey())
        } else if (event.isEnd) {
            // An end for a key never started is ignored.
            if (!actions.containsKey(event.getKey())) return

            actions[event.getKey()]?.a()
            actions.remove(event.getKey())
        }
    }

    override fun setUserInfo(userInfo: AnalyticUserInfo) {
        val userTag = "${userInfo.userId}/${userInfo.clientId}/${userInfo.deviceId}"

        if (o_2.b()) {
            val session = a_2.b(v_2.a(), false)
            if (session.j.a(q_2.IDENTIFY_USER)) {
                session.e = if (userTag.isEmpty()) null else userTag
            }
            h_2.a(session.e, 12, 0L, null, session, b_2.m.c)
        }
    }

    override fun setEnable(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Uses the raw values, so an Int resource id keys by its number, not its text. Example: name
     * "pay", category "card" gives "paycard".
     */
    private fun Event.getKey() = name.toString() + category

}
