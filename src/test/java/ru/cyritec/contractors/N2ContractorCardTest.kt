/*
 * Drives the contractors screen against a started bank stand. After signing in, the test opens a
 * contractor's card, adds the contractor to favourites and then deletes it. It checks the bank's
 * stored record and the list along the way. The stand is stopped in finally, so a failed step does
 * not leave it running.
 */
package ru.cyritec.contractors

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.tapRow
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.FxnSteps.bankContractor

/** N2: a contractor's card shows the bank's risk light, adds it to favourites at the bank, and deletes it at the bank. */
@RunWith(AppTestRunner::class)
class N2ContractorCardTest {
    @Test
    fun favouriteRiskLightAndDelete() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val activity = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            // s reads a string resource through the activity, so the steps match the labels the
            // screen shows rather than literal text.
            val s = { id: Int -> activity.getString(id) }
            waitUntil("the list") { shown().contains("ООО \"Связь\"") }
            tap("ООО \"Связь\"")
            waitUntil("the card's risk light") { shown().contains(s(R.string.contractor_light_low)) }
            tap(s(R.string.favorites_add))
            waitUntil("the favourite") { shown().contains(s(R.string.favorites_remove)) }
            // The favourite flag is checked on the bank's stored copy of the contractor, not only
            // on the changed button label.
            assertTrue(bankContractor(server, "ООО \"Связь\"")["isFavorites"].asBoolean)
            activity.findViewById<View>(R.id.ivMenu).performClick()
            waitUntil("the actions") { shown().contains(s(R.string.remove)) }
            tapRow(s(R.string.remove), R.id.clContent)
            waitUntil("the confirmation") { shown().contains(s(R.string.yes)) }
            tap(s(R.string.yes))
            // Both conditions are needed: the other contractor being shown proves the list has
            // loaded, so the deleted one is absent because the bank dropped it.
            waitUntil("the list without it") { shown().contains("АО \"Поставщик\"") && !shown().contains("ООО \"Связь\"") }
        } finally {
            server.stop()
        }
    }
}
