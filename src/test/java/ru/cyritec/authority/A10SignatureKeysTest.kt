/*
 * Checks that the login screen's mobile-signature page lists a key registered on the PayControl
 * server, and that tapping the key's row starts PayControlActivity to show that key. The test
 * recreates the activity midway, so the later steps run against the restored fragments. Both
 * servers are started before the try block and stopped in finally.
 */
package ru.cyritec.authority

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pcstub.PayControlServer
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.fragment.qr.QrScannerFragment
import ru.cyritec.authority.presentation.fragment.sign.SignsFragment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.tap
import ru.cyritec.testing.PayControlSteps.givenKey

/** A10: the login screen's "signatures" page lists the device's PayControl keys; a key opens its card in PayControl. */
@RunWith(AppTestRunner::class)
class A10SignatureKeysTest {
    @Test
    fun keysPageListsTheKeysAndOpensOne() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // The returned id is later compared with the "param_key_id" extra, and the title given
            // here is the text the row must show.
            val keyId = givenKey(pc, "a10-user", "Подпись директора", "246801")
            val auth = AuthSteps.launch()
            // This is a var because recreate() yields a new activity instance, and every later
            // await must look at that instance.
            var activity = auth.get()
            activity.awaitFragment<MainSignFragment>().tap(R.id.btnSingMobile)
            activity.awaitFragment<SignsFragment>()
            // The system recreates the screen (rotation): the restored keys page's "add key" still opens the QR page.
            activity = auth.recreate().get()
            activity.awaitFragment<MainSignFragment>().tap(R.id.btnSingMobile)
            activity.awaitFragment<SignsFragment>().tap(R.id.btnAddKey)
            activity.awaitFragment<QrScannerFragment>()
            activity.awaitFragment<MainSignFragment>().tap(R.id.btnSingMobile)
            val page = activity.awaitFragment<SignsFragment>()
            val rv = page.view<RecyclerView>(R.id.rvMain)
            // The takeIf on itemCount == 1 keeps the wait going until the list holds exactly the
            // one key, so a row from an empty or doubled list is not accepted.
            val row = AuthSteps.await("the key listed") { rv.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { rv.adapter?.itemCount == 1 } }
            assertEquals(true, "Подпись директора" in PaymentSteps.texts(row))
            row.tap()
            // PayControl is started for a result, so only the for-result queue of started
            // activities is polled.
            val started = AuthSteps.await("PayControl opened") { shadowOf(activity).nextStartedActivityForResult?.intent }
            assertEquals(PayControlActivity::class.java.name, started.component?.className)
            assertEquals(PayControlActivity.NAVIGATION_SHOW_ITEM, started.getIntExtra(PayControlActivity.NAVIGATION_PARAM, 0))
            assertEquals(keyId, started.getStringExtra("param_key_id"))
            // The default is false, so the assertion fails when the flag is missing rather than
            // passing by default.
            assertEquals(true, started.getBooleanExtra("from_unauthorized", false))
        } finally {
            pc.stop()
            server.stop()
        }
    }
}
