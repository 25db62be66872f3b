/*
 * Checks that the key list shows the seeded demand next to a key stored on the device. A bank
 * stand and a PayControl server are started first, a user signs in and one key is given to the
 * device. The activity is then opened on its key-list intent and the test polls the list's adapter
 * until both rows are present. Both servers are stopped in the finally block, whatever the
 * outcome.
 */
package ru.cyritec.paycontrol

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.fragment.adapters.KeyAdapter
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.SignIn

/** K1: the key list shows the keys on the device and the bank's demand to issue a key. */
@RunWith(AppTestRunner::class)
class K1KeyListTest {
    @Test
    fun keysOnTheDeviceAndTheBanksDemandsAreListed() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            SignIn.signIn()
            // Stores a key named "Мой ключ" with that PIN for the given user, so the list has
            // exactly one KeyItem to show.
            givenKey(pc, "k1-user", "Мой ключ", "135790")
            val app = RuntimeEnvironment.getApplication()
            appStart()
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getSubscribesIntent(app)).setup().get()
            val list = await<SubscribesFragment>(activity, R.id.nav_base_host_fragment).find<RecyclerView>(R.id.rvMain)
            // At least two rows are awaited, one demand and one key, because the demand and the
            // key arrive separately and the list can be partly filled for a while.
            waitUntil("keys and demands listed") { (list.adapter?.itemCount ?: 0) >= 2 }
            val items = (list.adapter as KeyAdapter).currentList
            // The seeded user has one demand waiting for its key; it sorts before the keys.
            val demand = items.filterIsInstance<KeyModel.IssuingKeyItem>().single()
            // The bank stand reports this seeded demand with status id 100.
            assertEquals(100, demand.demandStatus?.statusId)
            assertEquals(listOf("Мой ключ"), items.filterIsInstance<KeyModel.KeyItem>().map { it.name })
            // Exactly two rows: with the demand and the key matched above, no other row may be
            // listed.
            assertEquals(2, items.size)
        } finally {
            // The servers are stopped even when an assertion fails, so a later test can start its
            // own.
            pc.stop()
            bank.stop()
        }
    }
}
