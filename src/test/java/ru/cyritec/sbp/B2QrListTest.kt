package ru.cyritec.sbp

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B2: the QR list searches its codes locally and renames one at the bank. */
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
            val list = activity.findViewById<RecyclerView>(R.id.rvMain)

            activity.findViewById<EditText>(R.id.edtSearch).setText("касс")
            SbpSteps.waitUntil("the search result") { SbpSteps.texts(list).let { "Касса 1" in it && "Кафе, столик" !in it && "Предзаказ" !in it } }

            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { SbpSteps.viewWithText(it, "Касса 1") != null }
            SbpSteps.tap(row.findViewById<View>(R.id.btnRename))
            SbpSteps.waitUntil("the rename dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.input)!!.setText("Касса у входа")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            SbpSteps.waitUntil("the rename at the bank") { "Касса у входа" in SbpSteps.bankQrNames(server) }
            assertTrue(SbpSteps.texts(list).contains("Касса у входа"))
            assertEquals(listOf("Касса у входа", "Кафе, столик", "Предзаказ"), SbpSteps.bankQrNames(server).filter { it != "Демо-касса" }.sorted())
        } finally {
            server.stop()
        }
    }
}
