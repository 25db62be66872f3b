package ru.cyritec.fx_online

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pcstub.PayControlServer
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheet
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps
import ru.cyritec.testing.pressDialogButton
import ru.cyritec.testing.tap

/**
 * F5: an FX notice waiting for signature opens from the documents for signature in its own card, with
 * its text from the bank; "sign and send" signs it with the PayControl key and the bank holds it signed.
 * The card's other actions: refuse, print, sign / remove signature, delete.
 */
@RunWith(AppTestRunner::class)
class F5NoticeDocumentTest {
    @Test
    fun noticeCardSignsAndSends() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            FxSteps.signerWithKey(bank, pc)
            val id = notice(bank, "Присоединяюсь к условиям FX online")

            val screen = signingList()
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

    /**
     * The card's other actions. A notice that a colleague without the sign right handed to the
     * signers is refused: the bank holds it rejected. On a new notice, Document opens its print
     * form; Sign (kept from sending), then on the signed notice Remove signature, and Send after a new
     * signature change its state at the bank; on another notice Remove deletes it, and it leaves the list.
     */
    @Test
    fun noticeCardRefusesPrintsUnsignsAndDeletes() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            SignIn.signIn("operator")
            val handed = notice(bank, "Уведомление о присоединении")
            bankSend(bank, "POST", "/vbo-api/api/v2/paycontrol/transactions", """{"signItems":[{"documentId":$handed}]}""")
            FxSteps.signerWithKey(bank, pc)
            StatementsSteps.prepareStorage()
            val screen = signingList()
            val activity = screen.requireActivity()
            val app = RuntimeEnvironment.getApplication()

            card(screen).dialog!!.findViewById<View>(R.id.btnCancel).tap()
            val refused = app.getString(ru.cyritec.operation.R.string.dialog_form_success)
            waitUntil("the handed notice rejected at the bank", 30) { status(bank, handed) == 10 && refused in FxnSteps.shown() }
            val id = notice(bank, "Уведомление о присоединении")
            FxnSteps.tap(refused)

            var sheet = card(screen)
            FxnSteps.tap(sheet.dialog!!.window!!.decorView, app.getString(R.string.operation_menu_document))
            waitUntil("the print form started") { shadowOf(activity).peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
            val print = Robolectric.buildActivity(PrintFormActivity::class.java, Intent(shadowOf(activity).nextStartedActivity)).setup().get() as FragmentActivity
            fun form() = print.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<BasePrintFormFragment<*>>().firstOrNull()
            waitUntil("the shown print form") { form()?.getFileBody() != null }
            assertTrue(String(StatementsSteps.bytes(form()!!.getFileBody()), Charsets.ISO_8859_1).contains("N ${id % 10000}"))
            print.finish()
            sheet.dismiss()

            // Sign without sending, remove the signature, sign again and send, each from the list that holds
            // the notice (signed: the documents for sending): each time the bank's state follows.
            var list = screen
            for ((code, button) in listOf(6 to R.id.btnCancel, 3 to R.id.btnCancel, 6 to R.id.btnCancel, 7 to R.id.btnSave)) {
                sheet = card(list)
                sheet.dialog!!.findViewById<View>(button).tap()
                val done = app.getString(ru.cyritec.signing_documents.R.string.form_dialog_done)
                waitUntil("the notice in status $code at the bank and the done dialog", 30) { status(bank, id) == code && done in FxnSteps.shown() }
                FxnSteps.tap(done)
                if (code != 7) list = signingList(forSignature = code != 6)
            }

            // A new notice is removed from the documents for signature.
            val gone = notice(bank, "Уведомление о присоединении")
            list = signingList()
            sheet = card(list)
            FxnSteps.tap(sheet.dialog!!.window!!.decorView, app.getString(R.string.operation_menu_remove))
            waitUntil("the warning") { PayControlSteps.lastDialog().isShowing }
            pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
            waitUntil("the notice gone from the bank and the list") {
                status(bank, gone) == null && list.find<RecyclerView>(ru.cyritec.signing_documents.R.id.rvMain).adapter?.itemCount == 0
            }
        } finally {
            pc.stop()
            bank.stop()
        }
    }

    /** A new FX notice of company 1 at the bank, created by the signed-in user; returns its id. */
    private fun notice(bank: bankstub.BankServer, text: String): Long =
        bankSend(bank, "POST", "/vbo-api/api/v2/documents/companies/1/fx-online/notifications",
            """{"notificationText":"$text"}""").getAsJsonObject("resultObject").get("documentId").asLong

    /** The company's documents for signature (or for sending), as its dashboard opens them (company 1 with several accounts). */
    private fun signingList(forSignature: Boolean = true): SigningDocumentsFragment {
        val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(),
            SigningDocumentsActivity.getBundle(forSignature, "1", 2))
        val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
        return await(activity, ru.cyritec.signing_documents.R.id.nav_base_host_fragment)
    }

    /** Taps the notice in the list and waits for its card with the notice from the bank. */
    private fun card(screen: SigningDocumentsFragment): FxDocumentBottomSheet {
        val list = screen.find<RecyclerView>(ru.cyritec.signing_documents.R.id.rvMain)
        waitUntil("the notice in the list") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        var sheet: FxDocumentBottomSheet? = null
        waitUntil("the notice's card") {
            sheet = screen.childFragmentManager.findFragmentByTag("FX:DocumentSheet") as? FxDocumentBottomSheet
            sheet?.dialog?.isShowing == true && sheet!!.viewModel.document != null
        }
        return sheet!!
    }

    /** The notice's status at the bank (its electronic form), or null when the bank holds none. */
    private fun status(bank: bankstub.BankServer, id: Long): Int? =
        bankSend(bank, "GET", "/vbo-api/api/v2/companies/1/documents/elform?id=$id").get("resultObject")
            ?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("documentStatus")?.get("code")?.asInt
}
