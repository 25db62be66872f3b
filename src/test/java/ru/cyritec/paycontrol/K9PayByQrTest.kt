/*
 * Signs in against a BankStand, enters company 1 and opens PayControlActivity with its pay-scanner
 * intent. showQr feeds a payment QR text to the scanner's view. The test then drains the
 * activities started on the application, keeps the FormActivity one and checks its extras: the
 * payment type, and a file path whose text must hold the QR's account, amount and purpose. The
 * bank stand is stopped in finally.
 */
package ru.cyritec.paycontrol

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.QrScannerOldFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps.appStart
import ru.cyritec.testing.PayControlSteps.await
import ru.cyritec.testing.PayControlSteps.find
import ru.cyritec.testing.PayControlSteps.showQr
import ru.cyritec.testing.PayControlSteps.waitUntil
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SignIn
import java.io.File

/** K9: a payment QR (ST0001) scanned in the pay scanner becomes the bank's payment document, opened in the payment form. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class K9PayByQrTest {
    @Test
    fun paymentQrOpensTheFilledPaymentForm() {
        val bank = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val app = RuntimeEnvironment.getApplication()
            // Granted before the activity is built, so the scanner fragment already holds the
            // camera permission when it starts.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            appStart()
            val activity = Robolectric.buildActivity(PayControlActivity::class.java, PayControlActivity.getQrPayScannerIntent(app)).setup().get()
            val scanner = await<QrScannerOldFragment>(activity, R.id.nav_base_host_fragment)
            // Sum=150000 in the QR is expected to appear as 1500.00 in the resulting document.
            showQr(scanner.find(R.id.csvMain), "ST00012|Name=ООО Вектор|PersonalAcc=40702810900000000017|BankName=ПАО Банк|BIC=044525225" +
                "|CorrespAcc=30101810400000000225|Sum=150000|Purpose=Оплата по счёту № 7|PayeeINN=7707083893|KPP=770701001")

            // A var, because the waitUntil lambda assigns it on each poll.
            var form: android.content.Intent? = null
            waitUntil("the payment form") {
                // nextStartedActivity removes each intent from the queue. The sequence ends when
                // it returns null, and any other started activities are skipped.
                form = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith(".FormActivity") == true }
                form != null
            }
            assertEquals(Payment.LEGAL_ENTITY, form!!.getSerializableExtra("payment"))
            // argumentId holds a file path, not the document itself, so the file is read as text.
            val document = File(form!!.getStringExtra("argumentId")!!).readText()
            // The document text is the assertion message, so a failure prints what was written.
            assertTrue(document, document.contains("40702810900000000017") && document.contains("1500.00") && document.contains("Оплата по счёту № 7"))
        } finally {
            bank.stop()
        }
    }
}
