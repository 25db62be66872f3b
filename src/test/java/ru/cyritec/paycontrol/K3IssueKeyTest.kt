/*
 * Issues the key for the bank's demand through the key sheet that opens over the key list. The
 * bank stand is linked to the PayControl server so the demand's key is issued there, a user signs
 * in and the key list opens with the demand as its only row. Tapping the row's button opens the
 * sheet. The helper inSheet digs the current screen out of the sheet's nested navigation, and the
 * test fills the SMS code, the name and the PIN, then skips the biometric. After the activity
 * finishes, the test checks the started intent, the demand's status on the bank stand, the stored
 * key and its registration on the PayControl server.
 */
package ru.cyritec.paycontrol

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import payment.core.KeyManager2
import pcstub.PayControlServer
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.NameFragment
import ru.cyritec.paycontrol.presentation.fragment.OTPFragment
import ru.cyritec.paycontrol.presentation.fragment.SecureChoiceFragment
import ru.cyritec.paycontrol.presentation.fragment.SetPINFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.fragment.adapters.KeyAdapter
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.started
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.tap

/** K3: the key of the bank's demand is issued in the key sheet: the SMS code, the key's name, a PIN; the key is added and registered. */
@RunWith(AppTestRunner::class)
class K3IssueKeyTest {
    /**
     * Finds the screen the sheet's inner navigation shows. The sheet is looked up by tag in the
     * key list's parent fragment manager, then its nav container, and that container's primary
     * navigation fragment is the current destination. Polling goes on until that fragment is of
     * type T, has a view and is resumed; the wait fails otherwise.
     */
    private inline fun <reified T : Fragment> inSheet(activity: FragmentActivity, keys: SubscribesFragment): T {
        var found: T? = null
        waitUntil("${T::class.java.simpleName} in the key sheet") {
            val sheet = keys.parentFragmentManager.findFragmentByTag("KeyIssueSheet") as? KeyIssueSheetFragment
            found = sheet?.childFragmentManager?.findFragmentById(R.id.nav_sheet_container)?.childFragmentManager?.primaryNavigationFragment as? T
            // The second non-null assertion is needed because a captured var cannot be smart-cast
            // inside the lambda.
            found?.view != null && found!!.isResumed
        }
        return found!!
    }

    @Test
    fun keyOfTheDemandIsIssuedAndAdded() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // Makes the bank stand issue the demand's key on this PayControl server, so the SMS
            // code and the registration can be read from the stands.
            KeyImportHandlers.usePayControl(bank, pc)
            SignIn.signIn()
            val app = RuntimeEnvironment.getApplication()
            appStart()
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getSubscribesIntent(app)).setup().get()
            val keys = await<SubscribesFragment>(activity, R.id.nav_base_host_fragment)
            val rv = keys.find<RecyclerView>(R.id.rvMain)
            // Exactly one row is awaited, the demand, since no key is on the device yet. Its view
            // holder must be bound before its button can be tapped.
            waitUntil("the demand to issue") { rv.adapter?.itemCount == 1 && rv.findViewHolderForAdapterPosition(0) != null }
            val demand = (rv.adapter as KeyAdapter).currentList.single() as KeyModel.IssuingKeyItem
            rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnShow).tap()

            val otp = inSheet<OTPFragment>(activity, keys)
            // The key is issued after the sheet opens, so the test waits until the bank stand
            // holds an activation code for the demand.
            waitUntil("the key issued and its code sent") { KeyImportHandlers.demandActivationCode(bank, demand.demandId.toLong()) != null }
            otp.find<PinIndicator>(R.id.pinIndicator).editText!!.setText(KeyImportHandlers.demandActivationCode(bank, demand.demandId.toLong()))
            val name = inSheet<NameFragment>(activity, keys)
            name.find<EditText>(R.id.edtCode).setText("Ключ организации")
            name.find<View>(R.id.btnActivate).tap()
            val setPin = inSheet<SetPINFragment>(activity, keys)
            setPin.find<EditText>(R.id.edtPsw).setText("135790")
            setPin.find<EditText>(R.id.edtPswRepeat).setText("135790")
            setPin.find<View>(R.id.btnSet).tap()
            // Skipping the biometric keeps the PIN out of the biometric path, so no fingerprint
            // needs to be faked.
            inSheet<SecureChoiceFragment>(activity, keys).find<View>(R.id.btnSkip).tap()

            waitUntil("the key added, back to the key list") { activity.isFinishing }
            val next = started(activity)
            assertEquals(3, next.getIntExtra("subscribes_param_result", 0))
            // The started intent carries the demand's id in "proceed_from_issue".
            assertEquals(demand.demandId, next.getIntExtra("proceed_from_issue", 0))
            val key = KeyManager2.loadUsers().single()
            // After the key is added, the bank stand must report status 300 for the demand.
            assertEquals(300, KeyImportHandlers.demandStatus(bank, demand.demandId.toLong()))
            // The key's user id comes from the key stored on the device, so the registration is
            // looked up for that id.
            assertNotNull("registered with the PayControl server", pc.registeredDevice("bank", key.userId))
            assertEquals("Ключ организации", key.name)
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
