package ru.cyritec.print_form

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.gson.JsonParser
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintSFromRequest
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.fragment.IDocPrintFormFragment
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.fragments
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

    /**
     * The other kinds, each handed over as its callers hand it on: a statement operation's print form and its SWIFT
     * message (PrintE/PrintSFromRequest, as the account's operation card asks), a base64 form (BodyFile), a
     * document's PDF stream (Document), a document's attachment (AttachmentsBody, as the operation
     * card builds it), and files saved on the device by FileUtil.saveToFile (the Uri the statement
     * and transaction screens pass): pdf, png, xlsx, txt (windows-1251), xml (utf-8 and windows-1251). Each is fetched or
     * decoded, saved and shown in its kind's view; the share action hands the shown file on.
     */
    @Test
    fun showsEveryFileKindAndSharesIt() {
        val server = BankStand.start()
        try {
            signInTo(1)
            prepareStorage()
            val app = RuntimeEnvironment.getApplication()
            fun saved(name: String, data: ByteArray): Any {
                var file: Any? = null
                FileUtil.saveToFile(app, data, name) { file = it }
                return file!!
            }
            // A letter to the bank with a text attachment (the bank keeps the file), as the letters screen sends it.
            val note = "Акт сверки №7".toByteArray(charset("windows-1251"))
            val letter = java.net.URL(server.baseUrl() + "/vbo-api/api/v2/documents/companies/1/letters/create").openConnection() as java.net.HttpURLConnection
            letter.requestMethod = "POST"
            letter.doOutput = true
            letter.setRequestProperty("Authorization", "Bearer " + TokenManager.getToken())
            letter.setRequestProperty("Content-Type", "application/json")
            letter.outputStream.use { it.write(("{\"departmentType\":1,\"subject\":\"Акт\",\"messageBody\":\"Акт во вложении\",\"attachments\":[" +
                "{\"fileId\":777,\"originalName\":\"akt.txt\",\"data\":\"${java.util.Base64.getEncoder().encodeToString(note)}\"}]}").toByteArray()) }
            val letterId = JsonParser.parseString(letter.inputStream.reader().readText()).asJsonObject["resultObject"].asJsonObject["id"].asLong
            val pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".toByteArray()
            val png = java.io.ByteArrayOutputStream().also {
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
            }.toByteArray()
            val xlsx = java.io.ByteArrayOutputStream().also { out ->
                XSSFWorkbook().apply { createSheet("Итоги").createRow(0).apply { createCell(0).setCellValue("Сумма"); createCell(1).setCellValue(120000.0) } }.write(out)
            }.toByteArray()
            val id = 100_005L
            // The account's statement that holds the operation, as the account screen asks for it (its operations' print forms).
            val statement = bankSend(server, "POST", "/vbo-api/api/v2/companies/1/accounts/40702810100000000001/statement", "{}")
                .getAsJsonObject("resultObject")["requestId"].asLong
            // kind -> what the screen shows once it has the file
            val kinds = listOf<Pair<Any, (View, Any?) -> Boolean>>(
                PrintEFromRequest(statement, id) to { _, f -> f != null && String(bytes(f), Charsets.ISO_8859_1).contains("Summa: 120") },
                PrintSFromRequest(statement, id) to { _, f -> f != null && String(bytes(f), Charsets.ISO_8859_1).contains("SWIFT MT103 :20:$id") },
                BodyFile("form.pdf", java.util.Base64.getEncoder().encodeToString(pdf)) to { _, f -> f != null && bytes(f).contentEquals(pdf) },
                Document(id, 1, 1, 1) to { _, f -> f != null && String(bytes(f), Charsets.ISO_8859_1).contains("Summa: 120") },
                AttachmentsBody(listOf(AttachmentsBody.File(777)), "1", letterId, 1, 40, 1, letterId, null, "akt.txt") to { v, _ ->
                    v.findViewById<TextView>(R.id.txtData)?.text?.trim() == "Акт сверки №7" },
                saved("report.pdf", pdf) to { _, f -> f != null && bytes(f).contentEquals(pdf) },
                saved("scan.png", png) to { v, _ -> v.findViewById<SubsamplingScaleImageView>(R.id.imgMain)?.sWidth == 3 },
                saved("itogi.xlsx", xlsx) to { v, _ -> v.findViewById<TabHost>(R.id.tbHost).currentView?.let { texts(it) } == listOf("", "A", "B", "1", "Сумма", "120000") },
                saved("note.txt", note) to { v, _ -> v.findViewById<TextView>(R.id.txtData)?.text?.trim() == "Акт сверки №7" },
                saved("req.xml", "<a><b>1</b></a>".toByteArray()) to { v, _ -> v.findViewById<TextView>(R.id.txtData)?.text?.contains("<b>1</b>") == true && v.findViewById<TextView>(R.id.txtData).text.contains("\n  <b>") },
                // An XML file in the encoding its declaration names (windows-1251) shows its Cyrillic text as written.
                saved("req1251.xml", "<?xml version=\"1.0\" encoding=\"windows-1251\"?><a><b>Сумма</b></a>".toByteArray(charset("windows-1251"))) to { v, _ ->
                    v.findViewById<TextView>(R.id.txtData)?.text?.contains("<b>Сумма</b>") == true }
            )
            for ((request, shown) in kinds) {
                // The operation card hands an attachment on without share texts; the statement and transaction screens give theirs.
                val info = if (request is AttachmentsBody) null else ShareInfo("Тема", "Текст")
                val intent = Intent(app, PrintFormActivity::class.java).putExtras(PrintFormActivity.getBundle(request, info))
                val activity = Robolectric.buildActivity(PrintFormActivity::class.java, intent).setup().get() as FragmentActivity
                fun form() = fragments(activity).filterIsInstance<BasePrintFormFragment<*>>().lastOrNull { it.view != null }
                waitUntil("$request shown") { form()?.let { shown(it.requireView(), it.getFileBody()) } == true }
                // Share: the chooser carries the shown file and the caller's texts.
                click(activity.findViewById(R.id.imgShare))
                val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                // A statement operation's print form comes with the bank's share texts, which take the caller's place.
                if (request is PrintEFromRequest) assertEquals("Платёжное поручение № 5", send.getStringExtra(Intent.EXTRA_SUBJECT))
                else assertEquals(info?.subject, send.getStringExtra(Intent.EXTRA_SUBJECT))
                val shared = app.contentResolver.openFileDescriptor(send.getParcelableExtra(Intent.EXTRA_STREAM)!!, "r")!!
                assertTrue(java.io.FileInputStream(shared.fileDescriptor).readBytes().contentEquals(bytes(form()!!.getFileBody())))
            }
        } finally {
            server.stop()
        }
    }

    /** The texts of the TextViews under [v] (a tab's content is not attached while the tab is built). */
    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
}
