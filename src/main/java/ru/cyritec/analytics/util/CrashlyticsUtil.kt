/*
 * Forwards error reports and log lines to every registered crash service, in the order the
 * services were added.
 */
package ru.cyritec.analytics.util

import ru.cyritec.analytics.domain.entity.CrachCategory
import ru.cyritec.analytics.domain.entity.Report
import ru.cyritec.analytics.domain.service.CrashlyticsService

object CrashlyticsUtil {

    /**
     * Only grows, so a service added twice receives each call twice.
     */
    private var crashlytics = ArrayList<CrashlyticsService>()

    fun addService(service: CrashlyticsService) {
        crashlytics.add(service)
    }

    fun addServices(vararg services: CrashlyticsService) {
        crashlytics.addAll(services)
    }

    fun reportError(
        category: CrachCategory? = null,
        message: String? = null,
        error: Throwable? = null,
        data: Map<String, String>? = null
    ) {
        // Packs the loose arguments into a Report, and any of them may be null.
        reportError(Report(category, message, error, data))
    }

    fun writeLog(log: String) {
        executeServices { sendLog(log) }
    }

    fun reportError(report: Report) {
        executeServices { sendReport(report) }
    }

    /**
     * Runs the block on each service in turn, and an exception from one stops the rest.
     */
    private fun executeServices(block: CrashlyticsService.() -> Unit) {
        for (it in crashlytics) {
            it.block()
        }
    }

}
