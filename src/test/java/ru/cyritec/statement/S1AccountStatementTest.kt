package ru.cyritec.statement

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.account.presentation.activity.AccountActivityContract
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.statement.presentation.fragment.StatementAccountMakeSheetFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.parcelled
import ru.cyritec.testing.StatementsSteps.prepareStorage

/**
 * S1: from the account screen, Save on the operations page opens the statement sheet; its Save
 * asks the bank for the statement in the format the user picked (here 1C text), waits for the file, saves it and
 * opens it in the print form.
 */
@RunWith(AppTestRunner::class)
class S1AccountStatementTest {
    @Test
    fun savesAccountStatementFile() {
        val server = BankStand.start()
        try {
            signInTo(1)
            prepareStorage()
            val app = RuntimeEnvironment.getApplication()
            // The account row of the company screen (CompanyRootFragment opens AccountActivity with it).
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("1") }.first { it.number == "40702810100000000001" }
            val intent = AccountActivityContract().createIntent(app, bundleOf("argumentId" to "1", "argumentBill" to parcelled(account.convert()!!)))
            val activity = Robolectric.buildActivity(Intent(intent).component!!.let { Class.forName(it.className) as Class<FragmentActivity> }, intent).setup().get()
            val root = activity.window.decorView
            waitUntil("the account screen") { root.findViewById<View>(R.id.btnSave)?.isShown == true }
            fun sheet() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<StatementAccountMakeSheetFragment>().firstOrNull()
            // A tap while the screen is still settling is swallowed by the app's debounce: the user taps again.
            for (attempt in 1..3) {
                click(root.findViewById(R.id.btnSave))
                if (runCatching { waitUntil("the statement sheet", 3_000) { sheet()?.view != null } }.isSuccess) break
            }
            waitUntil("the statement sheet") { sheet()?.view != null }
            // The user picks the 1C text format: the bank builds the statement in it.
            click(sheet()!!.requireView().findViewById(R.id.rb1C))
            click(sheet()!!.requireView().findViewById(R.id.btnSave))
            val started = shadowOf(activity)
            waitUntil("the statement file in the print form", 20_000) { started.peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
            val file = started.nextStartedActivity.extras!!.get(PrintFormActivity.ARGUMENT_REQUEST)
            val text = String(bytes(if (file is String) java.io.File(file) else file), charset("windows-1251"))
            assertTrue(text, text.contains("Выписка по счёту 40702810100000000001") && text.contains("+120000.00 RUB"))
        } finally {
            server.stop()
        }
    }
}
