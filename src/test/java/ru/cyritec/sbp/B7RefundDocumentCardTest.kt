package ru.cyritec.sbp

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheet
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.pressDialogButton

/**
 * B7: a saved refund, opened from the documents for signature, shows its card as the bank holds it; its remove action
 * deletes it, and its sign-and-send signs it with the user's key and sends it to the bank.
 */
@RunWith(AppTestRunner::class)
class B7RefundDocumentCardTest {
    /** Opens the documents for signature as the company dashboard does, and the refund's card from there. */
    private fun openCard(): android.view.View {
        val intent = SigningDocumentActivityContract().createIntent(RuntimeEnvironment.getApplication(), SigningDocumentsActivity.getBundle(true, "1", 2))
        val activity = Robolectric.buildActivity(SigningDocumentsActivity::class.java, intent).setup().get()
        val screen = PayControlSteps.await<SigningDocumentsFragment>(activity, R.id.nav_base_host_fragment)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rvMain)
        SbpSteps.waitUntil("the refund in the list") { SbpSteps.texts(list).any { it.startsWith("Возврат по операции") } }
        SbpSteps.tapRowWith(list, "Возврат по операции")
        val remove = activity.getString(R.string.operation_menu_remove)
        var card: android.view.View? = null
        SbpSteps.waitUntil("the refund card") {
            card = screen.childFragmentManager.fragments.filterIsInstance<SbpDocumentBottomSheet>().firstOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
            card?.let { SbpSteps.texts(it).contains(remove) } == true
        }
        return card!!
    }

    @Test
    fun refundIsSignedAndSentFromItsCard() {
        val server = BankStand.start()
        val pc = pcstub.PayControlServer.start(0)
        try {
            SbpSteps.signInWithKey(server, pc)
            SbpSteps.givenRefund(server, 300)
            SbpSteps.tap(openCard().findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the refund signed, sent and settled", 30) { SbpSteps.bankRefunds(server).single().getAsJsonObject("operationStatus")["code"].asInt >= 9 }
            org.junit.Assert.assertEquals(9, SbpSteps.bankRefunds(server).single().getAsJsonObject("operationStatus")["code"].asInt)
        } finally {
            pc.stop()
            server.stop()
        }
    }

    @Test
    fun refundCardShowsTheBanksDocument() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            SbpSteps.givenRefund(server, 300)

            // As the company dashboard opens the documents for signature; the card loads the document from the bank:
            // the point, the sum, the customer's bank and its actions.
            val card = openCard()
            val remove = card.context.getString(R.string.operation_menu_remove)
            val texts = SbpSteps.texts(card)
            assertTrue(texts.toString(), texts.any { SbpSteps.plain(it) == "-300,00" })
            assertTrue(texts.toString(), texts.contains("Ромашка — магазин на Тверской") && texts.contains("Сбербанк"))
            // Its remove action deletes the refund at the bank.
            SbpSteps.tapRowWith(card, remove)
            var waited = 0
            SbpSteps.waitUntil("the confirmation") {
                val shown = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it !is com.google.android.material.bottomsheet.BottomSheetDialog }?.isShowing == true
                // A tap that the app's debounce dropped (its stamp outlives a test): the user taps again.
                if (!shown && ++waited % 20 == 0) SbpSteps.tapRowWith(card, remove)
                shown
            }
            pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
            SbpSteps.waitUntil("the refund removed at the bank") { SbpSteps.bankRefunds(server).isEmpty() }
        } finally {
            server.stop()
        }
    }
}
