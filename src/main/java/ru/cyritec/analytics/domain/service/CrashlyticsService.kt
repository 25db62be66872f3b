/*
 * Declares a sink for error reports, log lines and a user id, with an on/off switch.
 */
package ru.cyritec.analytics.domain.service

import ru.cyritec.analytics.domain.entity.Report

interface CrashlyticsService {
    fun sendReport(report: Report)
    fun sendLog(log: String)
    fun setUserId(userId: String)
    fun setEnable(enable: Boolean)
}
