/*
 * Reports notification settings errors to Crashlytics under the notification crash category; it
 * emits nothing to the collector and does not rethrow.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil

class SettingsNotificationErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        CrashlyticsUtil.reportError(CrashCategories.notification, error = e)
    }
}
