/*
 * Opens the contractors settings sheet from the toolbar, turns the payments switch off, saves and
 * reopens the sheet to check that the switch stays off. openSheet finds the sheet by looking for
 * switchPayments in the open windows rather than in the activity. The same lookup shows the sheet
 * closed after saving.
 */
package ru.cyritec.contractors

import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.FxnSteps.windows

/** N6: the contractors settings sheet shows the bank's settings and saves a change there. */
@RunWith(AppTestRunner::class)
class N6ContractorsSettingsTest {
    private fun openSheet(activity: ContractorsActivity): CompoundButton {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionSettings, 0)
        var switch: CompoundButton? = null
        waitUntil("the settings sheet") {
            // The first window holding switchPayments is taken; the wait repeats until one exists.
            switch = windows().firstNotNullOfOrNull { it.findViewById<CompoundButton>(R.id.switchPayments) }
            switch != null
        }
        return switch!!
    }

    @Test
    fun settingsAreSavedAtTheBank() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val activity = Robolectric.buildActivity(ContractorsActivity::class.java).setup().get()
            waitUntil("the list") { shown().contains("ООО \"Связь\"") }
            val payments = openSheet(activity)
            // Waiting for the switch to be checked makes sure the bank's setting has arrived
            // before the click turns it off.
            waitUntil("the bank's settings") { payments.isChecked }
            click(payments)
            click(windows().last().findViewById(R.id.btnAction))
            // The sheet counts as closed once no window holds switchPayments.
            waitUntil("the sheet saved and closed") { windows().none { it.findViewById<CompoundButton>(R.id.switchPayments) != null } }
            val again = openSheet(activity)
            // Once the bank's settings are in (operations stay on), payments show the saved "off".
            waitUntil("the bank's settings again") { windows().last().findViewById<CompoundButton>(R.id.switchOperations).isChecked }
            assertFalse(again.isChecked)
        } finally {
            server.stop()
        }
    }
}
