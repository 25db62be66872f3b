/*
 * Follows one code, "Предзаказ", from the QR list to QrPreviewActivity and through its actions
 * sheet. The sheet is opened through the toolbar's first menu item and leads to the about sheet,
 * to sharing and to renaming. The local function shown finds a DialogFragment of a given class
 * that is currently showing among the preview's fragments. The local function action opens the
 * sheet again before each tap. After the rename, the preview's title, the stand's names and the
 * preview's result code must all agree.
 */
package ru.cyritec.sbp

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.sbp.presentation.qr.about.QrAboutDialog
import ru.cyritec.sbp.presentation.qr.action.QrActionsDialog
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/**
 * B4: a QR tapped in the list opens its preview; its actions sheet leads to "about" (the point, the sum
 * and the pay link), to sharing its image and pay link, and to renaming it at the bank.
 */
@RunWith(AppTestRunner::class)
class B4QrPreviewTest {
    @Test
    fun previewShowsTheQrAndItsDetails() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            val list = SbpSteps.openSbp()
            SbpSteps.waitUntil("the QR list") { SbpSteps.texts(list).contains("Предзаказ") }
            var row: View = SbpSteps.viewWithText(list.window.decorView, "Предзаказ")!!
            // Climbs from the text view to the row with id item, which takes the tap.
            while (row.id != R.id.item) row = row.parent as View
            SbpSteps.tap(row)
            var started: android.content.Intent? = null
            SbpSteps.waitUntil("the preview to be started") {
                // runCatching turns a failed lookup into null, so the wait keeps retrying until
                // the preview's intent has been started.
                started = runCatching { SbpSteps.started(list, QrPreviewActivity::class.java) }.getOrNull()
                started != null
            }

            val preview = Robolectric.buildActivity(QrPreviewActivity::class.java, started).setup().get()
            val toolbar = preview.findViewById<Toolbar>(R.id.toolbar)
            // The first menu item becomes enabled only with the loaded code, so the wait needs
            // both the title and the enabled item.
            SbpSteps.waitUntil("the QR in the preview") { toolbar.title == "Предзаказ" && toolbar.menu.getItem(0).isEnabled }
            // The subtitle goes through SbpSteps.plain before it is matched against "1500,00".
            assertTrue(toolbar.subtitle.toString(), SbpSteps.plain(toolbar.subtitle.toString()).contains("1500,00"))

            fun shown(cls: Class<*>) = preview.supportFragmentManager.fragments
                .firstOrNull { cls.isInstance(it) && (it as DialogFragment).dialog?.isShowing == true }?.view
            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            SbpSteps.waitUntil("the actions sheet") { shown(QrActionsDialog::class.java) != null }
            SbpSteps.tap(shown(QrActionsDialog::class.java)!!.findViewById(R.id.txtInfo))
            SbpSteps.waitUntil("the about sheet with the point") {
                shown(QrAboutDialog::class.java)?.let { SbpSteps.texts(it).contains("Ромашка — магазин на Тверской") } == true
            }
            // The rows below the fold: the purpose and the pay link.
            val rows = shown(QrAboutDialog::class.java)!!.findViewById<RecyclerView>(R.id.rvInfo)
            // Scrolling to the last position binds the rows below the fold, so their texts can be
            // read.
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            SbpSteps.waitUntil("the pay link row") { SbpSteps.texts(rows).any { it.contains("/sbp/AS") } }
            val about = SbpSteps.texts(rows)
            // The link's sum=150000 matches 1500,00 ₽ counted in kopecks: 1500.00 × 100 = 150000.
            assertTrue(about.toString(), about.any { it.contains("/sbp/AS") && it.contains("sum=150000") })
            assertTrue(about.toString(), about.contains("Предоплата заказа"))

            fun action(id: Int) {
                toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
                SbpSteps.waitUntil("the actions sheet") { shown(QrActionsDialog::class.java) != null }
                SbpSteps.tap(shown(QrActionsDialog::class.java)!!.findViewById(id))
            }
            // Drains earlier started intents, so the next read returns the chooser from sharing.
            while (shadowOf(preview).nextStartedActivity != null) Unit
            action(R.id.txtShare)
            val chooser = shadowOf(preview).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("sum=150000"))
            // The share carries an image stream as well as the pay link text.
            assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM) != null)

            action(R.id.txtRename)
            SbpSteps.waitUntil("the rename dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.input)!!.setText("Предзаказ к обеду")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The preview's title takes the new name without being reopened.
            SbpSteps.waitUntil("the new name") { toolbar.title == "Предзаказ к обеду" }
            assertTrue("Предзаказ к обеду" in SbpSteps.bankQrNames(server))
            // RESULT_OK is set on the preview after the rename.
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(preview).resultCode)
        } finally {
            server.stop()
        }
    }
}
