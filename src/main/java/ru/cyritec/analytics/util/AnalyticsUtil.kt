/*
 * Fans each event and user-info update out to every service given to init; before init the list is
 * empty and every call does nothing. Start, end and error calls send flagged copies, so one event
 * object can be reused from start to finish.
 */
package ru.cyritec.analytics.util

import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.domain.service.AnalyticService

object AnalyticsUtil {

    /**
     * Replaced wholesale by init rather than appended to, so a second init drops the earlier
     * services.
     */
    private var analyticServices = listOf<AnalyticService>()

    fun init(analyticServices: List<AnalyticService>) {
        AnalyticsUtil.analyticServices = analyticServices
    }

    fun sendAction(action: Event) {
        analyticServices.forEach { it.sendAction(action) }
    }

    fun startAction(action: Event) {
        analyticServices.forEach {
            it.sendAction(action.copy(isSingle = false, isEnd = false))
        }
    }

    /**
     * Sends a copy with isEnd set, leaving the caller's event unchanged.
     */
    fun endAction(action: Event) {
        analyticServices.forEach {
            it.sendAction(action.copy(isSingle = false, isEnd = true))
        }
    }

    fun errorAction(action: Event, error: Throwable) {
        analyticServices.forEach {
            it.sendAction(
                action.copy(
                    isSingle = false,
                    isEnd = true,
                    errorThrowable = error
                )
            )
        }
    }

    /**
     * Wraps the text in an Exception so both overloads reach services in the same way.
     */
    fun errorAction(action: Event, errorText: String) {
        errorAction(action, Exception(errorText))
    }

    fun setUserInfo(userInfo: AnalyticUserInfo) {
        analyticServices.forEach {
            it.setUserInfo(userInfo)
        }
    }
}
