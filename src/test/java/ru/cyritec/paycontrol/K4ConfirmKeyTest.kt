/*
 * Covers both ways out of a demand whose key has been issued: confirming it, and cancelling it to
 * remove the key. The helper pressOnDemand issues the key through the app's own repository. It
 * then opens the key list, goes to the demand's screen, presses the given button and types the SMS
 * code that the bank stand produced. Each test starts and stops its own bank stand and PayControl
 * server, waits for the activity to finish, then checks the bank's demand status and the result
 * code in the started intent. The cancel test also answers a confirmation dialog and checks that
 * no key remains on the device.
 */
package ru.cyritec.paycontrol

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import payment.core.KeyManager2
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.DemandInfoFragment
import ru.cyritec.paycontrol.presentation.fragment.OTPFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.fragment.adapters.KeyAdapter
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.tap
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.givenKey
import ru.cyritec.testing.PayControlSteps.started
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.pressDialogButton

/** K4: a key issued on a bank demand is confirmed, or cancelled and removed, on its demand screen with the SMS code the bank sends. */
@RunWith(AppTestRunner::class)
class K4ConfirmKeyTest {
    /**
     * The key of the user's demand issued (K3's request through the app's own repository), with [keyOnDevice] added to
     * the app; the key list opened and the demand's screen shown from it, where [button] is pressed. Returns the list's
     * activity and the demand; [then] runs on the demand screen once pressed.
     */
    private fun pressOnDemand(bank: bankstub.BankServer, pc: PayControlServer, keyOnDevice: Boolean, button: Int, then: () -> Unit = {}): Pair<android.app.Activity, Long> {
        KeyImportHandlers.usePayControl(bank, pc)
        SignIn.signIn()
        // A DI container that extends the app's and imports the extensions module, so the
        // repository is built the same way the app builds it.
        val repo = DI { extend(KodeinDI.appDi); import(payControlExtensionsModule) }.direct.instance<MobileKeyRepo>()
        // first() takes the first emission of each flow. The non-null assertion and single()
        // require exactly one demand for the signed-in user.
        val demand = runBlocking { repo.loadKeysDemands().first() }.demands!!.single()
        // The request's result is not used; only its effect counts, which is the bank stand moving
        // the demand to status 300, checked next.
        runBlocking { repo.getKeyRequest(demand).first() }
        assertEquals(300, KeyImportHandlers.demandStatus(bank, demand.demandId.toLong()))
        // The demands are loaded again to read the demand's pcUserId after the key request, so a
        // key can be stored on the device for that PayControl user.
        if (keyOnDevice) givenKey(pc, runBlocking { repo.loadKeysDemands().first() }.demands!!.single().pcUserId!!, "Ключ", "135790")

        val app = RuntimeEnvironment.getApplication()
        appStart()
        val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getSubscribesIntent(app)).setup().get()
        val host = R.id.nav_base_host_fragment
        val rv = await<SubscribesFragment>(activity, host).find<RecyclerView>(R.id.rvMain)
        // Recomputed on every call because the list can change while the test waits. It gives -1
        // when no ConfirmKeyItem is listed, which keeps the wait going.
        val at = { (rv.adapter as? KeyAdapter)?.currentList?.indexOfFirst { it is KeyModel.ConfirmKeyItem } ?: -1 }
        waitUntil("the demand to confirm") { at() >= 0 && rv.findViewHolderForAdapterPosition(at()) != null }
        rv.findViewHolderForAdapterPosition(at())!!.itemView.findViewById<View>(R.id.btnShow).tap()
        val info = await<DemandInfoFragment>(activity, host)
        waitUntil("the demand's buttons") { info.find<View>(button).isShown }
        // The button alone is not enough to wait for: the demand's rows must also be filled,
        // checked by finding the authorized person's name among their texts.
        waitUntil("the demand's rows") { demand.authorizedPerson in ru.cyritec.testing.MainPageSteps.texts(info.find<View>(R.id.rvMain)) }
        info.find<View>(button).tap()
        // Runs right after the press and before the SMS screen is looked for; the cancel test
        // answers its confirmation dialog here.
        then()

        var otp: OTPFragment? = null
        waitUntil("the SMS code screen and the SMS") {
            // The SMS sheet is found by tag in the demand screen's parent fragment manager. The
            // loop waits until its current destination is an OTP screen with a view and the bank
            // stand holds an SMS code for the demand.
            val sheet = info.parentFragmentManager.findFragmentByTag("KeyIssueSheet") as? KeyIssueSheetFragment
            otp = sheet?.childFragmentManager?.findFragmentById(R.id.nav_sheet_container)?.childFragmentManager?.primaryNavigationFragment as? OTPFragment
            otp?.view != null && KeyImportHandlers.demandSmsCode(bank, demand.demandId.toLong()) != null
        }
        otp!!.find<PinIndicator>(R.id.pinIndicator).editText!!.setText(KeyImportHandlers.demandSmsCode(bank, demand.demandId.toLong()))
        // The demand id is returned as a Long because the bank stand's lookups take a Long.
        return activity to demand.demandId.toLong()
    }

    @Test
    fun issuedKeyIsConfirmedWithTheSmsCode() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // No key is placed on the device here; confirming is checked only through the bank
            // stand and the result code.
            val (activity, demand) = pressOnDemand(bank, pc, false, R.id.btnConfirm)
            waitUntil("confirmed, back to the key list") { activity.isFinishing }
            // Once confirmed, the bank stand reports status 400 for the demand and the started
            // intent carries result 6.
            assertEquals(400, KeyImportHandlers.demandStatus(bank, demand))
            assertEquals(6, started(activity).getIntExtra("subscribes_param_result", 0))
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /** Cancel: asked again, then the SMS code; the bank holds the demand cancelled and the key leaves the device. */
    @Test
    fun issuedKeyIsCancelledAndRemoved() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // A key is placed on the device so its removal can be seen. The positive dialog button
            // answers the question asked after the data-error button is pressed.
            val (activity, demand) = pressOnDemand(bank, pc, true, R.id.btnDataError) { pressDialogButton(DialogInterface.BUTTON_POSITIVE) }
            waitUntil("cancelled, back to the key list") { activity.isFinishing }
            // Cancelling leaves status 450 on the bank stand and result 7 in the started intent.
            assertEquals(450, KeyImportHandlers.demandStatus(bank, demand))
            assertEquals(7, started(activity).getIntExtra("subscribes_param_result", 0))
            assertTrue(KeyManager2.loadUsers().isEmpty())
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
