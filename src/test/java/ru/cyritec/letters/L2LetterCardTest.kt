package ru.cyritec.letters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pcstub.PayControlServer
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet
import ru.cyritec.payment_forms.presentation.activity.temp.TempNameActivity
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps

/** L2: a letter from the bank opens in its card with its text, and opening it marks it read at the bank. */
@RunWith(AppTestRunner::class)
class L2LetterCardTest {
    @Test
    fun opensLetterCardAndMarksItRead() {
        val server = BankStand.start()
        try {
            signInTo(1)
            Robolectric.buildActivity(LettersActivity::class.java).setup()
            waitUntil("the letters") { shown().contains("Изменение тарифов") }
            tap("Изменение тарифов")
            waitUntil("the letter's card") { shown().any { it.contains("меняются тарифы на расчётно-кассовое обслуживание") } }
            // The list reloaded from the bank counts one unread letter left.
            val again = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            val counter = again.findViewById<android.widget.TextView>(R.id.tvUnreadCounter)
            waitUntil("one unread") { counter.text.toString() == again.resources.getQuantityString(R.plurals.unread, 1, 1) }
        } finally {
            server.stop()
        }
    }

    /**
     * L2 actions of the letter card. On a new letter to the bank: to template (the bank holds a letter
     * template of it), copy (the letter form opens filled), Document and its attachment (print forms
     * of the letter and of the file), add and remove a file (the bank holds the files left), download all
     * (the device holds the file left), sign (the bank holds it signed), remove sign (new again) and
     * delete (the bank holds it no longer).
     * A letter that a colleague without the sign right handed to the signers is refused: the bank
     * holds it rejected. A signed letter is sent: the bank holds it sent.
     */
    @Test
    fun cardSignsUnsignsRefusesSendsAndMakesTemplateCopyPrintAndDeletes() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        val api = "/vbo-api/api/v2"
        try {
            SignIn.signIn("operator")
            fun create(subject: String, attachments: String) = bankSend(server, "POST", "$api/documents/companies/1/letters/create",
                """{"departmentType":2,"subject":"$subject","messageBody":"Просим закрыть паспорт сделки.","attachments":$attachments}""")
                .getAsJsonObject("resultObject")["id"].asLong
            val file = "%PDF-1.4 паспорт сделки".toByteArray()
            val id = create("Паспорт сделки", """[{"originalName":"pasport.pdf","data":"${Base64.getEncoder().encodeToString(file)}"}]""")
            val handed = create("Справка", "[]")
            val sent = create("Выписка", "[]")
            bankSend(server, "POST", "$api/paycontrol/transactions", """{"signItems":[{"documentId":$handed}]}""")
            FxSteps.signerWithKey(server, pc)
            StatementsSteps.prepareStorage()
            fun letters() = bankSend(server, "GET", "$api/companies/letters?companyIds=1").getAsJsonObject("resultObject").getAsJsonArray("arrayData").map { it.asJsonObject }
            fun status(letter: Long) = letters().single { it["id"].asLong == letter }.getAsJsonObject("status")["code"].asInt
            var list = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            /** Opens the card of [subject] from the outgoing list, loaded anew from the bank, once it shows [text]. */
            fun card(subject: String, text: Int): View {
                list.finish()
                list = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
                tap(list.window.decorView, list.getString(R.string.call_letters_out))
                waitUntil("$subject in the list") { subject in texts(list.window.decorView) }
                tap(list.window.decorView, subject)
                var sheet: View? = null
                waitUntil("the card of $subject") {
                    sheet = list.supportFragmentManager.fragments.filterIsInstance<LettersDetailBottomSheet>().firstOrNull()?.dialog?.window?.decorView
                    sheet != null && list.getString(text) in texts(sheet!!)
                }
                return sheet!!
            }

            tap(card("Паспорт сделки", R.string.operation_menu_to_template), list.getString(R.string.operation_menu_to_template))
            val asked = SbpSteps.started(list, TempNameActivity::class.java)
            val name = Robolectric.buildActivity(TempNameActivity::class.java, asked).setup().get()
            fun master() = name.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT") as? MasterFragment
            waitUntil("the template's name") { master()?.view != null }
            master()!!.binding.itemInputMaster.input.setText("Закрытие ПС")
            master()!!.binding.buttonConfirm.performClick()
            waitUntil("the name given") { name.isFinishing }
            shadowOf(list).receiveResult(asked, shadowOf(name).resultCode, shadowOf(name).resultIntent)
            fun templates() = bankSend(server, "GET", "$api/documents/companies/1/templates/letter/list").getAsJsonObject("resultObject").getAsJsonArray("templates")
            waitUntil("the letter template at the bank") { templates().size() == 1 }
            val template = bankSend(server, "GET", "$api/documents/companies/1/templates/letter/${templates().single().asJsonObject["id"].asLong}")
                .getAsJsonObject("resultObject")
            assertEquals(listOf("Закрытие ПС", "Паспорт сделки", "2"), listOf("name", "subject", "departmentType").map { template[it].asString })

            tap(card("Паспорт сделки", R.string.operation_menu_copy), list.getString(R.string.operation_menu_copy))
            val copy = Robolectric.buildActivity(CreateLetterActivity::class.java, SbpSteps.started(list, CreateLetterActivity::class.java)).setup().get()
            waitUntil("the copied letter's text") { "Просим закрыть паспорт сделки." in texts(copy.findViewById(R.id.inputItemsContainer)) }
            copy.finish()

            for ((tapped, shows) in listOf(list.getString(R.string.operation_menu_document) to "N ${id % 10000}", "pasport.pdf" to String(file, Charsets.ISO_8859_1))) {
                tap(card("Паспорт сделки", R.string.operation_menu_document), tapped)
                val print = Robolectric.buildActivity(PrintFormActivity::class.java, SbpSteps.started(list, PrintFormActivity::class.java)).setup().get() as FragmentActivity
                fun form() = print.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<BasePrintFormFragment<*>>().firstOrNull()
                waitUntil("the print form of $tapped") { form()?.getFileBody() != null }
                assertTrue(String(StatementsSteps.bytes(form()!!.getFileBody()), Charsets.ISO_8859_1).contains(shows))
                print.finish()
            }

            // Attachments of the new letter: a picked file is added, the first one removed; the bank holds the letter's files.
            fun files() = letters().single { it["id"].asLong == id }.getAsJsonArray("attachments").map { it.asJsonObject["originalName"].asString }
            // The add and download buttons are rows under the files: the user scrolls the card to them.
            fun cardRow(sheet: View, id: Int): View = ru.cyritec.testing.Scroll.find(sheet) { sheet.findViewById<View>(id) }!!
            click(cardRow(card("Паспорт сделки", R.string.operation_menu_document), R.id.llAdd))
            val chooser = shadowOf(list).nextStartedActivityForResult.intent
            shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(list.cacheDir, "skan.jpg").apply { writeBytes(file) })))
            waitUntil("the file added at the bank") { files() == listOf("pasport.pdf", "skan.jpg") }
            var row = viewWithText(card("Паспорт сделки", R.string.operation_menu_document), "pasport.pdf")!!
            while (row.findViewById<View>(R.id.rlClose) == null) row = row.parent as View
            click(row.findViewById(R.id.rlClose))
            tap(list.getString(R.string.letters_delete_ok))
            waitUntil("the file removed at the bank") { files() == listOf("skan.jpg") }
            // Download all: the letter's file, fetched from the bank, saved to the device's shared storage; the card says so.
            click(cardRow(card("Паспорт сделки", R.string.operation_menu_document), R.id.tvDownloadAll))
            val saved = File(list.cacheDir, "media/skan.jpg")
            waitUntil("the file saved") { saved.exists() && saved.readBytes().contentEquals(file) &&
                ShadowToast.getTextOfLatestToast() == list.getString(R.string.operation_file_download_all_path_uri) }

            // Sign (kept from sending), then remove the signature: each time the bank's state follows.
            click(card("Паспорт сделки", R.string.operation_subs).findViewById(R.id.btnCancel))
            waitUntil("the letter signed at the bank", 30_000) { status(id) == 6 }
            click(card("Паспорт сделки", R.string.letters_send).findViewById(R.id.btnCancel))
            waitUntil("the signature removed at the bank", 30_000) { status(id) == 3 }

            tap(card("Паспорт сделки", R.string.operation_menu_remove), list.getString(R.string.operation_menu_remove))
            tap(list.getString(R.string.letters_delete_ok))
            waitUntil("the letter deleted at the bank") { letters().none { it["id"].asLong == id } }

            click(card("Справка", R.string.operation_reject_subs).findViewById(R.id.btnCancel))
            waitUntil("the handed letter refused at the bank", 30_000) { status(handed) == 10 }

            click(card("Выписка", R.string.operation_subs).findViewById(R.id.btnCancel))
            waitUntil("the other letter signed at the bank", 30_000) { status(sent) == 6 }
            click(card("Выписка", R.string.letters_send).findViewById(R.id.btnSave))
            waitUntil("the signed letter sent to the bank") { status(sent) == 7 }
        } finally {
            pc.stop()
            server.stop()
        }
    }
}
