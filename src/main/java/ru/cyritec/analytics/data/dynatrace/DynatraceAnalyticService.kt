/*
 * Forwards analytics events to Dynatrace user actions and identifies the user. sendAction resolves
 * the category and name from either a literal string or a string resource id, then builds an
 * uppercase event name. Single events open and close an action at once, and start events open one
 * and park it in actions under a name-plus-category key. End events look that action up, report
 * any error, close it and drop it. A start must therefore come before its end with the same name
 * and category, or the end is ignored.
 */
package ru.cyritec.analytics.data.dynatrace

import android.content.Context

import com.dynatrace.android.agent.DTXAction
import com.dynatrace.android.agent.Dynatrace

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import ru.cyritec.analytics.R
import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.domain.service.AnalyticService

class DynatraceAnalyticService(private val context: Context) : AnalyticService {
    /**
     * Holds open actions that are waiting for their end event; a second start with the same key
     * replaces the earlier entry without leaving it.
     */
    private var actions = HashMap<String, DTXAction>()

    override fun sendAction(event: Event) {

        val category = when(event.category) {
            is String -> event.category
            is Int -> context.getString(event.category)
            else -> throw Exception("Необрабатываем тип категории Event::category")
        }
        val name = when(event.name) {
            is String -> event.name
            is Int -> context.getString(event.name)
            else -> throw Exception("Необрабатываем тип Event::name")
        }

        // A throwable with an empty localized message gets the unknown-error text. Connection and
        // unknown-host failures get one network text, socket timeouts get another, and anything
        // else keeps its raw message. This text is used only on the end-with-error path.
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

        // Example: category "Login" and name "open screen" give "LOGIN_OPEN SCREEN", and then the
        // space becomes an underscore: "LOGIN_OPEN_SCREEN".
        val eventName = "${category.uppercase()}_${name.uppercase()}".replace(" ", "_")

        if (event.isSingle) {
            val action = Dynatrace.enterAction(eventName)
            event.data.forEach {
                action.reportValue(it.key, it.value)
            }
            action.leaveAction()
        } else if (!event.isEnd) {
            val action = Dynatrace.enterAction(eventName)
            event.data.forEach {
                action.reportValue(it.key, it.value)
            }
            actions[event.getKey()] = action
        } else if (event.isEnd && event.errorThrowable != null) {
            actions[event.getKey()]?.reportError(errorString, event.errorThrowable!!)
            actions[event.getKey()]?.reportValue(name, errorString)
            actions[event.getKey()]?.leaveAction()
            actions.remove(event.getKey())
        } else if (event.isEnd) {
            if (!actions.containsKey(event.getKey())) return

            actions[event.getKey()]?.leaveAction()
            actions.remove(event.getKey())
        }
    }

    override fun setUserInfo(userInfo: AnalyticUserInfo) {
        // Example: userId 5, clientId 7 and deviceId "abc" give the tag "5/7/abc".
        val userTag = "${userInfo.userId}/${userInfo.clientId}/${userInfo.deviceId}"

        // Missing ids clear the identified user.
        val noIds = userInfo.userId == 0L && userInfo.clientId == 0L && userInfo.deviceId.isEmpty()
        Dynatrace.identifyUser(if (noIds) null else userTag)
    }

    override fun setEnable(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    private fun Event.getKey() = name.toString() + category

}
