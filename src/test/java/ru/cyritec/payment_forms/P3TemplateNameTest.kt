/*
 * Runs the template-name screen in Robolectric and checks one round trip through its result
 * contract. The contract builds the launch intent, and the test waits for the input master
 * fragment to appear. It then checks the field's length cap, types a name and confirms. Last, it
 * decodes the activity's result with the same contract's parseResult.
 */
package ru.cyritec.payment_forms

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.payment_forms.presentation.activity.temp.TempNameActivity
import ru.cyritec.payment_forms.presentation.activity.temp.TempNameResultContract
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil

/** P3: the template-name screen returns the name the user typed (1488, extra "argumentId"). */
@RunWith(AppTestRunner::class)
class P3TemplateNameTest {
    @Test
    fun typedNameIsReturned() {
        PaymentSteps.appStarted()
        // A null input is passed, so the screen opens with no preset name.
        val intent = TempNameResultContract().createIntent(RuntimeEnvironment.getApplication(), null)
        val activity = Robolectric.buildActivity(TempNameActivity::class.java, intent).setup().get()
        // The lateinit is only assigned inside the wait below, so any use before that wait
        // succeeds would throw.
        lateinit var master: MasterFragment
        // The fragment must have a view, because its binding is read right after.
        waitUntil("master") {
            (activity.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT") as? MasterFragment)
                ?.takeIf { it.view != null }?.also { master = it } != null
        }
        // No name, no confirm; the name field takes at most 100 characters.
        assertFalse(master.binding.buttonConfirm.isEnabled)
        // 101 characters are typed, and the next assert expects 100 to remain, so the field cuts
        // extra input instead of rejecting it.
        master.binding.itemInputMaster.input.setText("Ш".repeat(101))
        assertEquals(100, master.binding.itemInputMaster.input.text?.length)
        master.binding.itemInputMaster.input.setText("Аренда офиса")
        master.binding.buttonConfirm.performClick()
        // The result code and intent are only read once the activity has begun finishing.
        waitUntil("result") { activity.isFinishing }
        assertEquals(1488, shadowOf(activity).resultCode)
        // The name is read back through the contract rather than from an extra, so the key it uses
        // does not matter to this test.
        assertEquals("Аренда офиса", TempNameResultContract().parseResult(1488, shadowOf(activity).resultIntent))
    }
}
