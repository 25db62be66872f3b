package ru.cyritec.print_form

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.IDocPrintFormFragment
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.prepareStorage

/** S7: the print form of a payment document, as the document card opens it, is fetched from the bank, saved as a PDF and shown. */
@RunWith(AppTestRunner::class)
class S7PrintFormTest {
    @Test
    fun showsServerPrintForm() {
        val server = BankStand.start()
        try {
            signInTo(1)
            prepareStorage()
            // The bank's first seeded operation (after its 4 cards): 120 000 RUB from "Покупатель" to company 1;
            // the request is the one OperationBottomSheetFragment.openBasePrintFrom builds.
            val id = 100_005L
            val request = PrintFromRequest(listOf(PaymentResult(id, id, 1, 1, 1, documentTypeName = "Платёжное поручение")))
            val intent = Intent(RuntimeEnvironment.getApplication(), PrintFormActivity::class.java)
                .putExtras(PrintFormActivity.getBundle(request))
            val activity = Robolectric.buildActivity(PrintFormActivity::class.java, intent).setup().get() as FragmentActivity
            fun form() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<IDocPrintFormFragment>().firstOrNull()
            waitUntil("the saved print form") { form()?.getFileBody() != null }
            val pdf = String(bytes(form()!!.getFileBody()), Charsets.ISO_8859_1)
            assertTrue(pdf.startsWith("%PDF"))
            assertTrue(pdf, pdf.contains("Summa: 120") && pdf.contains("Pokupatel"))
        } finally {
            server.stop()
        }
    }
}
