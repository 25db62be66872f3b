/*
 * Checks two rules of the SBP screens against a stub bank, each test with its own stand stopped in
 * finally. Opening the SBP main screen for company 2 must end on the agreement fragment, the
 * branch for a company with no points. Renaming a QR point to a 140-letter name must be refused,
 * leaving the old name both in the list and at the bank.
 */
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
import ru.cyritec.sbp.presentation.agreement.AgreementFragment
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** Rules the SBP jobs rest on: the entry's branch for a company without points, the QR name limit. */
@RunWith(AppTestRunner::class)
class SbpRulesTest {
    @Test
    fun companyWithoutPointsGetsTheAgreement() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // The company id goes in as the string "2", the company these tests expect to have no
            // points.
            val intent = Intent(RuntimeEnvironment.getApplication(), MainSbpActivity::class.java).putExtra("companyId", "2")
            val activity = Robolectric.buildActivity(MainSbpActivity::class.java, intent).setup().get()
            // Only the last of the activity's fragments is checked, as the entry may show others
            // before it.
            SbpSteps.waitUntil("the agreement") { activity.fragments.lastOrNull() is AgreementFragment }
        } finally {
            server.stop()
        }
    }

    @Test
    fun tooLongQrNameIsRefusedAndTheOldNameStays() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val activity = SbpSteps.openSbp()
            val list = activity.findViewById<RecyclerView>(R.id.rvMain)
            // Only rows laid out are children of the RecyclerView; first throws if the row holding
            // "Касса 1" is not among them.
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { SbpSteps.viewWithText(it, "Касса 1") != null }
            SbpSteps.tap(row.findViewById<View>(R.id.btnRename))
            SbpSteps.waitUntil("the rename dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // 140 repeats of one letter make the name too long.
            dialog.findViewById<EditText>(R.id.input)!!.setText("К".repeat(140))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits both for the old name to be back in the list and for the rename dialog to be
            // gone.
            SbpSteps.waitUntil("the old name back") { SbpSteps.texts(list).contains("Касса 1") && ShadowDialog.getLatestDialog() != dialog }
            assertTrue(SbpSteps.bankQrNames(server).contains("Касса 1"))
            // No stored QR name may start with the long name's letters, so the refused name never
            // reached the bank.
            assertEquals(0, SbpSteps.bankQrNames(server).count { it.startsWith("ККК") })
        } finally {
            server.stop()
        }
    }
}
