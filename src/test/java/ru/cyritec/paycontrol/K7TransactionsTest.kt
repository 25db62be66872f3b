/*
 * Runs the PayControl transaction list end to end against a PayControlServer stub that the test
 * starts and stops in finally. givenKey adds a key with its PIN, and createTransaction puts
 * pending transactions on the server. listAndPress then opens the list, waits for exactly that
 * many rows, presses apply or cancel and enters the PIN. It returns without waiting for the
 * outcome, so the test polls each transaction's status on the server afterwards.
 */
package ru.cyritec.paycontrol

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.PinCheckFragment
import ru.cyritec.paycontrol.presentation.fragment.TransactionsListFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.tap
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.waitUntil

/** K7: the key's PayControl transactions are listed; the selected ones are signed, or refused, with the key's PIN. */
@RunWith(AppTestRunner::class)
class K7TransactionsTest {
    private val host = R.id.nav_base_host_fragment

    /** Opens the key's transaction list, waits for [count] items and presses [button] (all are selected), then the PIN. */
    private fun listAndPress(keyId: String, count: Int, button: Int, pin: String): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        appStart()
        val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getListIntent(app, keyId)).setup().get()
        val list = await<TransactionsListFragment>(activity, host)
        // The check is equality, not "at least", so rows left over from an earlier round would
        // keep it from matching.
        waitUntil("$count transactions listed") { list.find<RecyclerView>(R.id.rvMain).adapter?.itemCount == count }
        list.find<View>(button).tap()
        val check = await<PinCheckFragment>(activity, host)
        check.find<EditText>(R.id.edtCode).setText(pin)
        check.find<View>(R.id.btnActivate).tap()
        // The PIN confirmation is not awaited here; callers poll the server for the result.
        return activity
    }

    @Test
    fun transactionsAreSignedAndRefusedWithThePin() {
        val pc = PayControlServer.start(0)
        try {
            val keyId = givenKey(pc, "k7-user", "Ключ", "135790")
            val first = pc.createTransaction("bank", keyId, "Платёжное поручение № 12 на 1 500,00 RUB", null, null)
            val second = pc.createTransaction("bank", keyId, "Платёжное поручение № 13 на 700,00 RUB", null, null)

            // The count is 2 because first and second are both pending.
            listAndPress(keyId, 2, R.id.btnApply, "135790")
            waitUntil("both signed") { pc.status(first) == "confirmed" && pc.status(second) == "confirmed" }

            // Created only after the first two are confirmed, so the next list holds just this one
            // row.
            val third = pc.createTransaction("bank", keyId, "Платёжное поручение № 14 на 90,00 RUB", null, null)
            val activity = listAndPress(keyId, 1, R.id.btnCancel, "135790")
            // Cancel, confirmed with the PIN, leaves the transaction declined on the server.
            waitUntil("refused") { pc.status(third) == "declined" }
            // Back on the list, which is now empty.
            val list = await<TransactionsListFragment>(activity, host)
            waitUntil("empty list") { list.find<RecyclerView>(R.id.rvMain).adapter?.itemCount == 0 }
            // Declining the third left the earlier confirmed transaction unchanged.
            assertEquals("confirmed", pc.status(first))
        } finally {
            pc.stop()
        }
    }
}
