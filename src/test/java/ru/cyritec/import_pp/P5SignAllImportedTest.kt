/*
 * Imports a one-order 1C exchange file for a signer with a PayControl key, then drives the result
 * dialogs in turn: the import sheet's sign button, then the signing result's send and done
 * buttons. The order's status at the bank is checked after each step. Dialogs are found through
 * ShadowDialog because each step opens a new one. The PayControl and bank stands are stopped in
 * finally.
 */
package ru.cyritec.import_pp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.CardSmsSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import java.io.File

/**
 * P5, its second half: the imported payment order is signed with the key from the import's result
 * sheet ("sign all", PayControl), then sent to the bank from the signing result; done asks to reload (1491).
 */
@RunWith(AppTestRunner::class)
class P5SignAllImportedTest {
    @Test
    fun importedOrdersAreSignedAndSent() {
        val bank = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            CardSmsSteps.signedInWithKey(bank, pc)
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "platezhki.txt")
            // One payment order from the company's account, framed by the exchange header and
            // КонецФайла, with its lines joined by CRLF.
            file.writeText(listOf("1CClientBankExchange", "ВерсияФормата=1.03", "Кодировка=Windows", "СекцияДокумент=Платежное поручение",
                "Номер=61", "Дата=16.12.2026", "Сумма=2500.00", "ПлательщикСчет=40702810100000000001", "ПолучательСчет=40702810900000000791",
                "ПолучательБИК=044525974", "ПолучательБанк1=АО «Другой Банк»", "Получатель1=ООО Покупатель", "ПолучательИНН=7705000002",
                "ПолучательКПП=770501001", "НазначениеПлатежа=Оплата по счёту 61", "КонецДокумента", "КонецФайла").joinToString("\r\n"))
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            val intent = ImportPpActivityContract().createIntent(RuntimeEnvironment.getApplication(), null)
            val activity = Robolectric.buildActivity(ImportPpActivity::class.java, intent).setup().get()
            waitUntil("file choice") { activity.findViewById<android.view.View>(R.id.buttonChooseFile) != null }
            PaymentSteps.tap(activity.findViewById(R.id.buttonChooseFile))
            // Takes the recorded picker request; receiveResult answers it with the file's Uri as
            // if the user had chosen it.
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            waitUntil("checked file") { activity.getString(R.string.import_continue) in PaymentSteps.texts(activity) }
            PaymentSteps.clickText(activity.window.decorView, activity.getString(R.string.import_continue))
            // The import is done once the result dialog shows its sign button; this wait is given
            // a limit of 20 rather than the default.
            waitUntil("import result", 20) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.signButton)?.isShown == true }
            // Checked before signing, so the status change awaited below can only come from the
            // sign step.
            assertEquals("Новый", PaymentSteps.bankDocument(bank, 1, "40702810900000000791")!!.getAsJsonObject("status").get("value").asString)

            // Sign all: the key signs the order through PayControl.
            PaymentSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.signButton))
            // Asks the bank anew on each call; the !! assumes the order stays at the bank.
            fun status() = PaymentSteps.bankDocument(bank, 1, "40702810900000000791")!!.getAsJsonObject("status").get("value").asString
            // Waits for any change, then asserts the exact one, so a wrong end status fails with
            // its value instead of a timeout.
            waitUntil("the order signed", 30) { status() != "Новый" }
            assertEquals("Подписан", status())

            // The signing result offers to send: the bank then holds the order sent.
            val send = activity.getString(R.string.import_pp_result_btn_send)
            waitUntil("the signing result") { ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.window?.decorView?.let { send in PaymentSteps.texts(it) } == true } }
            // getShownDialogs keeps earlier dialogs too; the last one still showing with the send
            // label is the signing result.
            val result = ShadowDialog.getShownDialogs().last { d -> d.isShowing && d.window?.decorView?.let { send in PaymentSteps.texts(it) } == true }
            PaymentSteps.tap(result.findViewById(R.id.btnFirst))
            waitUntil("the order sent", 20) { status() == "Отправлен в банк" }
            // Done: the caller is asked to reload (1491).
            waitUntil("done") { activity.getString(R.string.import_pp_result_btn_done) in PaymentSteps.texts(result.window!!.decorView) }
            PaymentSteps.tap(result.findViewById(R.id.btnOk))
            waitUntil("the import closes") { activity.isFinishing }
            // getIntExtra falls back to 0 when ARG_RESULT is missing, so an unset result fails
            // here.
            assertEquals(1491, shadowOf(activity).resultIntent.getIntExtra(ImportPpActivity.ARG_RESULT, 0))
        } finally {
            pc.stop()
            bank.stop()
        }
    }
}
