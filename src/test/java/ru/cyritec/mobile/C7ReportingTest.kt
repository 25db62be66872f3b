/*
 * Makes one call the bank answers with 401 and checks that each reporting channel recorded it. The
 * analytics checks look for the code in Firebase event parameters, in AppMetrica event JSON and in
 * Dynatrace action values. The crash checks compare the Crashlytics exception count with the count
 * taken before the call, and read its custom key and the last AppMetrica error's category. The
 * local event log is written asynchronously, so it is polled until an entry carries the code.
 */
package ru.cyritec.mobile

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.dynatrace.android.agent.Dynatrace
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository
import ru.cyritec.base.KodeinDI
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps
import ru.cyritec.testing.unauthorizedDevicesCall

/**
 * C7: a call the bank refuses is reported as an analytics event (Firebase, Dynatrace, AppMetrica stand-ins and
 * the app's local event log) and as a crash report (Crashlytics and AppMetrica stand-ins).
 */
@RunWith(AppTestRunner::class)
class C7ReportingTest {
    @Test
    fun refusedCallIsReportedToEveryService() {
        val server = BankStand.start()
        try {
            // The count is taken before the call, so exceptions left by earlier work cannot
            // satisfy the later check.
            val crashesBefore = FirebaseCrashlytics.getInstance().exceptions.size
            DebugSteps.unauthorizedDevicesCall()

            // Takes the last event with a 401 code, which should be the one this call produced.
            val event = Firebase.analytics.events.last { it.params?.getString("response_code") == "401" }
            assertTrue(event.params!!.getString("response_url")!!.endsWith("/devices"))
            assertTrue(YandexMetrica.events.any { it.json.orEmpty().contains("401") })
            assertTrue(Dynatrace.finishedActions.toTypedArray().any { ("response_code" to "401") in it.values })

            val crashlytics = FirebaseCrashlytics.getInstance()
            // At least one new exception since the count above.
            assertTrue(crashlytics.exceptions.size > crashesBefore)
            assertEquals("401", crashlytics.customKeys["response_code"])
            assertEquals("Запросы", YandexMetrica.errors.last().category)

            val local = KodeinDI.appDi.direct.instance<LoggerAnalyticRepository>()
            DebugSteps.waitUntil("the local event log") {
                // Each poll collects only the log's current first emission and checks its entries
                // for the 401 code.
                runBlocking { local.getAll().first() }.any { it.data.contains("\"response_code\":\"401\"") }
            }
        } finally {
            server.stop()
        }
    }
}
