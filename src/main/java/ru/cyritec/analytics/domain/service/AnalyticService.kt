/*
 * Declares a sink that receives events and user info and can be switched on or off.
 */
package ru.cyritec.analytics.domain.service

import ru.cyritec.analytics.domain.entity.AnalyticUserInfo
import ru.cyritec.analytics.domain.entity.Event

interface AnalyticService {
    fun sendAction(event: Event)
    fun setUserInfo(userInfo: AnalyticUserInfo)
    fun setEnable(enable: Boolean)
}
