package ru.cyritec.import_pp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn
import java.io.File

/**
 * P5: a 1C exchange file with two payment orders, one from the company's account and one from a
 * stranger's, is picked, uploaded, checked and imported: the bank holds the good one as a new
 * document, the sheet counts both, and its hint asks the caller to show the failed imports (1498).
 */
@RunWith(AppTestRunner::class)
class P5ImportPaymentOrdersTest {
    @Test
    fun exchangeFileIsImported() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "platezhki.txt")
            file.writeText(listOf("1CClientBankExchange", "ВерсияФормата=1.03", "Кодировка=Windows",
                order("51", "40702810100000000001", "1500.00"), order("52", "40702810999999999999", "700.00"),
                "КонецФайла").joinToString("\r\n"))

            // The user has let the app read files.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            val intent = ImportPpActivityContract().createIntent(RuntimeEnvironment.getApplication(), null)
            val activity = Robolectric.buildActivity(ImportPpActivity::class.java, intent).setup().get()
            waitUntil("file choice") { activity.findViewById<android.view.View>(R.id.buttonChooseFile) != null }
            PaymentSteps.tap(activity.findViewById(R.id.buttonChooseFile))
            // The system picker answers with the chosen file.
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            waitUntil("checked file") { activity.getString(R.string.import_continue) in PaymentSteps.texts(activity) }
            PaymentSteps.clickText(activity.window.decorView, activity.getString(R.string.import_continue))

            // Two orders read from the file, one refused (the stranger's account).
            val counted = activity.getString(R.string.placeholder_imported_description, 2, 1)
            waitUntil("import result") {
                org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                    ?.let { counted in PaymentSteps.texts(it) } == true
            }
            val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            val imported = PaymentSteps.bankDocument(server, 1, "40702810900000000777")!!
            assertEquals(1500.0, imported.get("sum").asDouble, 0.001)
            assertEquals("Новый", imported.getAsJsonObject("status").get("value").asString)
            // The hint's link over the refused order asks the caller to show the failed imports (1498).
            fun links(v: android.view.View) = ((v as? android.widget.TextView)?.text as? android.text.Spanned)
                ?.let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java) }.orEmpty()
            var hint: android.view.View? = null
            waitUntil("the failures hint") { hint = PaymentSteps.find(sheet.window!!.decorView) { links(it).isNotEmpty() }; hint != null }
            // The link runs to the hint's last character.
            ((hint as android.widget.TextView).text as android.text.Spanned).let { assertEquals(it.length, it.getSpanEnd(links(hint!!).single())) }
            links(hint!!).single().onClick(hint!!)
            waitUntil("the import closes") { activity.isFinishing }
            assertEquals(1498, shadowOf(activity).resultIntent.getIntExtra(ImportPpActivity.ARG_RESULT, 0))
            assertTrue(PaymentSteps.bankDocument(server, 1, "40702810900000000778") == null)
        } finally {
            server.stop()
        }
    }

    private fun order(number: String, payer: String, sum: String) = listOf("СекцияДокумент=Платежное поручение", "Номер=$number",
        "Дата=16.12.2026", "Сумма=$sum", "ПлательщикСчет=$payer", "ПолучательСчет=4070281090000000077" + (number.last() - '0' + 6),
        "ПолучательБИК=044525974", "ПолучательБанк1=АО «Другой Банк»", "Получатель1=ООО Покупатель", "ПолучательИНН=7705000002",
        "ПолучательКПП=770501001", "НазначениеПлатежа=Оплата по счёту $number", "КонецДокумента").joinToString("\r\n")
}
