package ru.cyritec.statement

import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.statement.presentation.fragment.ChooseTypeFileSheetFragment
import ru.cyritec.statement.presentation.fragment.StatementGroupMakeSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.fragments
import ru.cyritec.testing.StatementsSteps.prepareStorage

/**
 * S2: on the group company's page, the group's Statements button opens the group statement sheet;
 * Save asks how to group it (by companies, then changed to by accounts), then the bank builds the statement over the
 * group's accounts, and the file opens in the print form.
 */
@RunWith(AppTestRunner::class)
class S2GroupStatementTest {
    @Test
    fun savesGroupStatementByAccounts() {
        val server = BankStand.start()
        try {
            prepareStorage()
            val activity = ShellSteps.openCompany("ООО \"Ромашка\"").page
            val root = activity.window.decorView
            waitUntil("the group's Statements button") { root.findViewById<View>(R.id.btnStatements)?.isShown == true }
            click(root.findViewById(R.id.btnStatements))
            waitUntil("the group statement sheet") { find<StatementGroupMakeSheetFragment>(activity)?.view != null }
            click(find<StatementGroupMakeSheetFragment>(activity)!!.requireView().findViewById(R.id.btnSave))
            waitUntil("the grouping choice") { find<ChooseTypeFileSheetFragment>(activity)?.view != null }
            val choose = find<ChooseTypeFileSheetFragment>(activity)!!.requireView()
            // The user picks "by companies", then changes to "by accounts": one choice stays.
            click(choose.findViewById<RadioButton>(R.id.rbFirm))
            click(choose.findViewById<RadioButton>(R.id.rbAll))
            click(choose.findViewById(R.id.btnSend))
            val started = shadowOf(activity)
            waitUntil("the statement file in the print form", 20_000) { started.peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
            val file = started.nextStartedActivity.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST)
            val text = String(bytes(if (file is String) java.io.File(file) else file), Charsets.ISO_8859_1)
            assertTrue(text.startsWith("%PDF"))
            // Grouped by accounts: each account of the group.
            assertTrue(text, text.contains("po schetam") && text.contains("40702810100000000001") && text.contains("40702810300000000003"))
        } finally {
            server.stop()
        }
    }

    private inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = fragments(activity).filterIsInstance<T>().firstOrNull()
}
