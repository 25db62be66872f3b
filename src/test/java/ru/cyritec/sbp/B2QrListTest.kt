/*
 * Two tests of the QR list in MainSbpActivity for company 1. searchAndRenameQr types a search and
 * renames a code twice through its row's dialog, checking the stand's names and the list after
 * each rename. filterAndShareQr filters to one-time codes on the filters sheet, then clears the
 * filters. It shares a code and compares the image and pay link with the stand's record. Finally
 * it filters by a point ticked on FiltersMultiActivity, whose result is delivered back to the SBP
 * screen by hand. Rows are matched among the RecyclerView's attached children by their text, so
 * only rows already laid out can be found.
 */
package ru.cyritec.sbp

import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.filters.presentation.activity.FiltersMultiActivity
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrListSheetFragment
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrViewModel
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn
import ru.cyritec.testing.StatementsSteps

/** B2: the QR list searches and filters its codes locally (type; point, ticked on the filters' list screen), renames one at the bank and shares one. */
@RunWith(AppTestRunner::class)
class B2QrListTest {
    @Test
    fun searchAndRenameQr() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val intent = Intent(RuntimeEnvironment.getApplication(), MainSbpActivity::class.java).putExtra("companyId", "1")
            val activity = Robolectric.buildActivity(MainSbpActivity::class.java, intent).setup().get()
            SbpSteps.waitUntil("the QR list") { SbpSteps.texts(activity).contains("Касса 1") }
            // rvMain is the list the later waits read from, rather than the whole activity, so
            // texts elsewhere on screen cannot satisfy them.
            val list = activity.findViewById<RecyclerView>(R.id.rvMain)

            // The lowercase "касс" still has to keep "Касса 1", so the search is expected to
            // ignore case; the two other codes must drop out.
            activity.findViewById<EditText>(R.id.edtSearch).setText("касс")
            SbpSteps.waitUntil("the search result") { SbpSteps.texts(list).let { "Касса 1" in it && "Кафе, столик" !in it && "Предзаказ" !in it } }

            // childCount counts only attached rows; first() throws NoSuchElementException when no
            // attached row shows the name.
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { SbpSteps.viewWithText(it, "Касса 1") != null }
            SbpSteps.tap(row.findViewById<View>(R.id.btnRename))
            // ShadowDialog.getLatestDialog returns the dialog shown most recently, so this waits
            // for the rename dialog to appear.
            SbpSteps.waitUntil("the rename dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.input)!!.setText("Касса у входа")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // The stand is checked first and the row second, so both the request to the bank and
            // the list's refresh are covered.
            SbpSteps.waitUntil("the rename at the bank") { "Касса у входа" in SbpSteps.bankQrNames(server) }
            SbpSteps.waitUntil("the renamed row") { SbpSteps.texts(list).contains("Касса у входа") }
            // "Демо-касса" is filtered out before the sorted comparison, so only the three renamed
            // or untouched codes must match.
            assertEquals(listOf("Касса у входа", "Кафе, столик", "Предзаказ"), SbpSteps.bankQrNames(server).filter { it != "Демо-касса" }.sorted())

            // Renamed again, with two spaces in a row: the row shows the name and the first letters of its first two words.
            val renamed = (0 until list.childCount).map { list.getChildAt(it) }.first { SbpSteps.viewWithText(it, "Касса у входа") != null }
            SbpSteps.tap(renamed.findViewById<View>(R.id.btnRename))
            // The first dialog may still be the latest one, so a different and showing dialog is
            // required.
            SbpSteps.waitUntil("the rename dialog again") { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== dialog && it.isShowing } }
            val again = ShadowDialog.getLatestDialog() as AlertDialog
            // Two spaces between "Касса" and "у" make one empty piece when the name is split on
            // single spaces.
            again.findViewById<EditText>(R.id.input)!!.setText("Касса  у входа")
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            SbpSteps.waitUntil("the second rename at the bank") { "Касса  у входа" in SbpSteps.bankQrNames(server) }
            SbpSteps.waitUntil("the row renamed again") { SbpSteps.texts(list).contains("Касса  у входа") }
            val row2 = (0 until list.childCount).map { list.getChildAt(it) }.first { SbpSteps.viewWithText(it, "Касса  у входа") != null }
            // Splitting "Касса  у входа" on single spaces gives "Касса", "", "у", "входа"; the
            // expected initials "Ку" show that the empty piece is skipped and the next word is
            // used.
            assertTrue(SbpSteps.texts(row2).toString(), "Ку" in SbpSteps.texts(row2))
        } finally {
            server.stop()
        }
    }

    @Test
    fun filterAndShareQr() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            StatementsSteps.prepareStorage()
            val sbp = SbpSteps.openSbp()
            val list = sbp.findViewById<RecyclerView>(R.id.rvMain)
            // Filters: one-time codes only (the permanent ones switched off).
            SbpSteps.tap(sbp.findViewById(R.id.btnFilters))
            // The sheet is searched two fragment levels down; the wait ends only once its switch
            // for permanent codes is checked, that is, once the filters are filled.
            var sheet: DialogFragment? = null
            SbpSteps.waitUntil("the filters, filled") {
                sheet = sbp.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
                sheet?.dialog?.findViewById<SwitchCompat>(R.id.constant)?.isChecked == true
            }
            val root = sheet!!.dialog!!.window!!.decorView
            // Unticking the permanent-code switch leaves only one-time codes.
            SbpSteps.tap(root.findViewById(R.id.constant))
            SbpSteps.tap(root.findViewById(R.id.btnSave))
            SbpSteps.waitUntil("the one-time codes") { SbpSteps.texts(list).let { "Предзаказ" in it && "Касса 1" !in it } }
            // itemCount 1 means "Предзаказ" is the list's only code after the filter.
            assertEquals(1, list.adapter!!.itemCount)

            // Clear the filters, then share a code: its image (saved from the bank's) and its pay link.
            SbpSteps.tap(sbp.findViewById(R.id.vClearFilter))
            // After clearing, both codes removed by the filter must be back.
            SbpSteps.waitUntil("all the codes") { SbpSteps.texts(list).containsAll(listOf("Касса 1", "Предзаказ")) }
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { SbpSteps.viewWithText(it, "Касса 1") != null }
            SbpSteps.tap(row.findViewById<View>(R.id.btnShare))
            var chooser: Intent? = null
            SbpSteps.waitUntil("the share chooser") {
                // Intents that are not a chooser are dropped; "?: chooser" keeps a chooser found
                // earlier when a later read returns null.
                chooser = shadowOf(sbp).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser
                chooser != null
            }
            // The chooser wraps the real send intent in EXTRA_INTENT.
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The stand's own list gives the expected pay link and image for "Касса 1".
            val qr = SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/list", "{\"filter\":{}}")
                .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }.first { it["qrCodeMkbName"].asString == "Касса 1" }
            assertEquals(Intent.ACTION_SEND, send.action)
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(qr["fastInvoice"].asString))
            // The shared stream URI is opened through the content resolver and decoded as a
            // bitmap.
            val image = BitmapFactory.decodeFileDescriptor(sbp.contentResolver.openFileDescriptor(send.getParcelableExtra(Intent.EXTRA_STREAM)!!, "r")!!.fileDescriptor)
            // The stand's qrImage is Base64; only the width and height of the two bitmaps are
            // compared, not their pixels.
            val sent = java.util.Base64.getDecoder().decode(qr["qrImage"].asString).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertEquals(sent.width to sent.height, image.width to image.height)

            // The café's point, ticked on the filters' list screen: its code alone.
            val first = sheet
            SbpSteps.tap(sbp.findViewById(R.id.btnFilters))
            SbpSteps.waitUntil("the filters again") {
                sheet = sbp.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
                sheet != null && sheet !== first
            }
            val filters = sheet!!.dialog!!.window!!.decorView
            SbpSteps.tap(filters.findViewById(R.id.fvTsp))
            // The point list is started for a result; its intent is used to build
            // FiltersMultiActivity separately.
            val toList = shadowOf(sbp).nextStartedActivityForResult
            val points = Robolectric.buildActivity(FiltersMultiActivity::class.java, toList.intent).setup().get()
            SbpSteps.waitUntil("the points") { SbpSteps.viewWithText(points.window.decorView, "Кафе «Ромашка»") != null }
            FxnSteps.tickRow(points, "Кафе «Ромашка»")
            SbpSteps.tap(points.findViewById(ru.cyritec.filters.R.id.btnSave))
            // Hands the points screen's result code and intent to the SBP screen for the original
            // request intent, since the two activities were built apart.
            shadowOf(sbp).receiveResult(toList.intent, shadowOf(points).resultCode, shadowOf(points).resultIntent)
            // Saving before the view model holds exactly one point would apply the old choice.
            SbpSteps.waitUntil("the sheet's choice") { ((sheet as FiltersQrListSheetFragment).viewModel as FiltersQrViewModel).currentFilter.tsps?.size == 1 }
            SbpSteps.tap(filters.findViewById(R.id.btnSave))
            // Only the café's code "Кафе, столик" may remain after this filter.
            SbpSteps.waitUntil("the café's code") { SbpSteps.texts(list).let { "Кафе, столик" in it && "Касса 1" !in it && "Предзаказ" !in it } }
        } finally {
            server.stop()
        }
    }
}
