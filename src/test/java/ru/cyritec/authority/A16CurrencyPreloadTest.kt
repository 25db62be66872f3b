/*
 * Checks that launching the login screen requests CurrencyService, and that running that service
 * stores twelve currencies in the database. After that, CurrencyUtil resolves numeric codes to a
 * name and a code name. The test pops the service's intent from the application's started-service
 * queue and drives the service through Robolectric's service controller.
 */
package ru.cyritec.authority

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.service.CurrencyService
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.BankStand

/** A16: with no currencies stored, the login screen starts CurrencyService, which loads the asset's dictionary into Room. */
@RunWith(AppTestRunner::class)
class A16CurrencyPreloadTest {
    @Test
    fun loginScreenPreloadsTheCurrencyDictionary() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.awaitFragment<MainSignFragment>()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Other queued services are skipped and removed until CurrencyService's intent shows
            // up.
            val start: Intent = AuthSteps.await("CurrencyService start") {
                generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == CurrencyService::class.java.name }
            }
            Robolectric.buildService(CurrencyService::class.java, start).create().startCommand(0, 1)
            val db = KodeinDI.appDi.direct.instance<DBHelper>()
            // Room refuses the main thread.
            AuthSteps.await("currencies stored") { runBlocking(Dispatchers.IO) { db.getCountFromDb(DBEnum.CURRENCY) }.takeIf { it == 12 } }
            // These lookups read the dictionary the service has just loaded.
            assertEquals("Доллар США", CurrencyUtil.getName("840"))
            assertEquals("EUR", CurrencyUtil.getCodeName("978"))
        } finally {
            server.stop()
        }
    }
}
