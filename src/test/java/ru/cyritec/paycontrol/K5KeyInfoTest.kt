/*
 * Runs three actions on one key from the key info screen: rename it, change its PIN and delete it.
 * Each action opens a fresh PayControl activity on the show-item intent for the key's id, then
 * opens the screen's menu and taps an item. The test waits for the key list to show before
 * checking the stored key. Renaming goes through a dialog. Changing the PIN needs the old PIN,
 * then the new one twice, and skips the biometric. Removing needs a confirmation dialog, then the
 * current PIN, so the PIN step must use the PIN set just before.
 */
package ru.cyritec.paycontrol

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import payment.core.KeyManager2
import pcstub.PayControlServer
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.KeyInfoFragment
import ru.cyritec.paycontrol.presentation.fragment.PinCheckFragment
import ru.cyritec.paycontrol.presentation.fragment.SecureChoiceFragment
import ru.cyritec.paycontrol.presentation.fragment.SetPINFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol_extensions.domain.KeystoreManagerImpl
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.tap
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.lastDialog
import ru.cyritec.testing.pressDialogButton

/** K5: the key info screen renames the key, changes its PIN (old PIN checked) and deletes it (PIN checked). */
@RunWith(AppTestRunner::class)
class K5KeyInfoTest {
    private val host = R.id.nav_base_host_fragment

    /**
     * A new activity is built on each call, so every action starts again from the key info screen
     * for the given key id. The menu button must be tapped before the item it opens.
     */
    private fun openKeyMenu(keyId: String, item: Int): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = PayControlActivity.getShowItemIntent(app).putExtra("param_key_id", keyId)
        appStart()
        val activity = Robolectric.buildActivity(PayControlActivity::class.java, intent).setup().get()
        val info = await<KeyInfoFragment>(activity, host)
        info.find<View>(R.id.btnMenu).tap()
        info.find<View>(item).tap()
        return activity
    }

    /**
     * Awaits the PIN check screen, then types the PIN and presses its activate button.
     */
    private fun enterPin(activity: FragmentActivity, pin: String) {
        val check = await<PinCheckFragment>(activity, host)
        check.find<EditText>(R.id.edtCode).setText(pin)
        check.find<View>(R.id.btnActivate).tap()
    }

    @Test
    fun keyIsRenamedGetsANewPinAndIsDeleted() {
        val pc = PayControlServer.start(0)
        try {
            // givenKey returns the id of the stored key, which the show-item intent and the
            // keystore check both use.
            val keyId = givenKey(pc, "k5-user", "Ключ", "135790")

            openKeyMenu(keyId, R.id.txtRename).also {
                lastDialog().findViewById<EditText>(R.id.input).setText("Рабочий ключ")
                pressDialogButton(DialogInterface.BUTTON_POSITIVE)
                // The key list only shows once the rename has been handled, so waiting for it
                // comes before reading the stored name.
                await<SubscribesFragment>(it, host)
            }
            assertEquals("Рабочий ключ", KeyManager2.loadUsers().single().name)

            // The old PIN is checked before the screen for the new one appears.
            openKeyMenu(keyId, R.id.txtChangePsw).also {
                enterPin(it, "135790")
                val setPin = await<SetPINFragment>(it, host)
                setPin.find<EditText>(R.id.edtPsw).setText("246800")
                setPin.find<EditText>(R.id.edtPswRepeat).setText("246800")
                setPin.find<View>(R.id.btnSet).tap()
                await<SecureChoiceFragment>(it, host).find<View>(R.id.btnSkip).tap()
                await<SubscribesFragment>(it, host)
            }
            // The new PIN must be accepted both by the keystore and by KeyManager2, which returns
            // 0 for it.
            assertTrue(KeystoreManagerImpl().checkPin(keyId, "246800"))
            assertEquals(0, KeyManager2.submitPassword(KeyManager2.loadUsers().single(), "246800"))

            openKeyMenu(keyId, R.id.txtRemove).also {
                // The removal is confirmed in the dialog first, then the PIN that was just set is
                // entered.
                pressDialogButton(DialogInterface.BUTTON_POSITIVE)
                enterPin(it, "246800")
                await<SubscribesFragment>(it, host)
            }
            assertTrue(KeyManager2.loadUsers().isEmpty())
        } finally {
            pc.stop()
        }
    }
}
