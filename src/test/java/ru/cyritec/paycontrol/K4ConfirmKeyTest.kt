package ru.cyritec.paycontrol

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bankstub.KeyImportHandlers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.mobile.kit.ui.indicator.PinIndicator
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.DemandInfoFragment
import ru.cyritec.paycontrol.presentation.fragment.OTPFragment
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.tap
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.started
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.SignIn

/** K4: a key issued on a bank demand is confirmed on its demand screen with the SMS code the bank sends. */
@RunWith(AppTestRunner::class)
class K4ConfirmKeyTest {
    @Test
    fun issuedKeyIsConfirmedWithTheSmsCode() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            KeyImportHandlers.usePayControl(bank, pc)
            SignIn.signIn()
            // Given: the key of the user's demand was issued (K3's request through the app's own repository).
            val repo = DI { extend(KodeinDI.appDi); import(payControlExtensionsModule) }.direct.instance<MobileKeyRepo>()
            val demand = runBlocking { repo.loadKeysDemands().first() }.demands!!.single()
            runBlocking { repo.getKeyRequest(demand).first() }
            assertEquals(300, KeyImportHandlers.demandStatus(bank, demand.demandId.toLong()))

            val app = RuntimeEnvironment.getApplication()
            appStart()
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getSubscribesIntent(app)).setup().get()
            val host = R.id.nav_base_host_fragment
            val rv = await<SubscribesFragment>(activity, host).find<RecyclerView>(R.id.rvMain)
            waitUntil("the demand to confirm") { rv.adapter?.itemCount == 1 && rv.findViewHolderForAdapterPosition(0) != null }
            rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnShow).tap()
            val info = await<DemandInfoFragment>(activity, host)
            waitUntil("confirm button") { info.find<View>(R.id.btnConfirm).isShown }
            info.find<View>(R.id.btnConfirm).tap()

            var otp: OTPFragment? = null
            waitUntil("the SMS code screen and the SMS") {
                val sheet = info.parentFragmentManager.findFragmentByTag("KeyIssueSheet") as? KeyIssueSheetFragment
                otp = sheet?.childFragmentManager?.findFragmentById(R.id.nav_sheet_container)?.childFragmentManager?.primaryNavigationFragment as? OTPFragment
                otp?.view != null && KeyImportHandlers.demandSmsCode(bank, demand.demandId.toLong()) != null
            }
            otp!!.find<PinIndicator>(R.id.pinIndicator).editText!!.setText(KeyImportHandlers.demandSmsCode(bank, demand.demandId.toLong()))

            waitUntil("confirmed, back to the key list") { activity.isFinishing }
            assertEquals(400, KeyImportHandlers.demandStatus(bank, demand.demandId.toLong()))
            assertEquals(6, started(activity).getIntExtra("subscribes_param_result", 0))
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
