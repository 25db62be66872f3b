package ru.cyritec.fx_online

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheet
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.tap

/**
 * F5: an FX notice waiting for signature opens from the documents for signature in its own card, with
 * its text from the bank; "sign and send" signs it with the PayControl key and the bank holds it signed.
 */
@RunWith(AppTestRunner::class)
class F5NoticeDocumentTest {
    @Test
    fun noticeCardSignsAndSends() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            FxSteps.signerWithKey(bank, pc)
            val id = bankSend(bank, "POST", "/vbo-api/api/v2/documents/companies/1/fx-online/notifications",
                """{"notificationText":"Присоединяюсь к условиям FX online"}""").getAsJsonObject("resultObject").get("documentId").asLong

            val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
                SigningDocumentsActivity.getBundle(true, "1", 2))
            val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
            val screen = await<SigningDocumentsFragment>(activity, ru.cyritec.signing_documents.R.id.nav_base_host_fragment)
            val list = screen.find<RecyclerView>(ru.cyritec.signing_documents.R.id.rvMain)
            waitUntil("the notice in the list") { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.tap()

            var sheet: FxDocumentBottomSheet? = null
            waitUntil("the notice's card with its text") {
                sheet = screen.childFragmentManager.findFragmentByTag("FX:DocumentSheet") as? FxDocumentBottomSheet
                sheet?.dialog?.isShowing == true && FxnSteps.texts(sheet!!.dialog!!.window!!.decorView).contains("Присоединяюсь к условиям FX online")
            }
            sheet!!.dialog!!.findViewById<View>(R.id.btnSave).tap()
            waitUntil("the bank holds the notice signed", 30) { FxSteps.noticeSigned(bank, id) }
            waitUntil("the card closed") { sheet!!.dialog?.isShowing != true }
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
