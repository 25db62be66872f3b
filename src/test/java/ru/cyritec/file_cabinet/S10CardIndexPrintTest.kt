/*
 * Signs in to company 2, loads its accounts through a DI container built on the app's, and opens
 * RestrictionsActivity with the intent its contract builds. The test moves through the screens by
 * tapping texts once they are shown. It catches the PrintFormActivity intent and builds that
 * activity itself, then polls the print fragment until the file body from the bank is present and
 * checks it is a PDF. A second RestrictionsActivity from the same intent starts again at the
 * sections list for the restrictions path.
 */
package ru.cyritec.file_cabinet

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivity
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivityContract
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.print_form.presentation.fragment.CabinetPrintFormFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.StatementsSteps.bytes
import ru.cyritec.testing.StatementsSteps.parcelled
import ru.cyritec.testing.StatementsSteps.tapRow
import ru.cyritec.testing.StatementsSteps.prepareStorage

/**
 * S10: the account's card index (file cabinet) from the account screen's warning: the user picks
 * the card index, its queue and the document; the document's print form comes from the bank. The restrictions
 * section lists the account's restrictions, each with its details.
 */
@RunWith(AppTestRunner::class)
class S10CardIndexPrintTest {
    @Test
    fun printsCardIndexDocument() {
        val server = BankStand.start()
        try {
            signInTo(2)
            prepareStorage()
            val app = RuntimeEnvironment.getApplication()
            // extend keeps the app's bindings, and accountModule adds the one that AccountRepoImpl
            // is resolved from.
            val di = DI { extend(KodeinDI.appDi); import(accountModule) }
            // first throws if no account has this number, so a stand without it fails here.
            val account = runBlocking { di.direct.instance<AccountRepoImpl>().getAccountsList("2") }.first { it.number == "40702810300000000003" }
            // As InfoBaseFragment's warning opens it.
            val intent = RestrictionsActivityContract().createIntent(app, bundleOf("argumentExtraId" to parcelled(account.convert()!!), "argumentId" to "2"))
            val activity = Robolectric.buildActivity(RestrictionsActivity::class.java, intent).setup().get()
            val cardIndex = app.getString(R.string.title_card_index_info)
            waitUntil("the sections of the account's restrictions") { shown().any { it == cardIndex } }
            tap(cardIndex)
            val queue = app.getString(R.string.file_cabinet_item_root_title_2)
            waitUntil("the card index queues") { queue in shown() }
            tap(queue)
            val document = "Оплата по исполнительному листу ФС № 0123"
            waitUntil("the queue's documents") { document in shown() }
            tapRow(document, ru.cyritec.common_ui_operation_adapter.R.id.clContent)
            val print = app.getString(R.string.operation_menu_document)
            waitUntil("the document card") { print in shown() }
            tap(print)
            val started = shadowOf(activity)
            // peekNextStartedActivity leaves the intent in the queue, so the next line can still
            // pop it.
            waitUntil("the print form") { started.peekNextStartedActivity()?.component?.className == PrintFormActivity::class.java.name }
            // Robolectric does not launch started activities, so the test builds PrintFormActivity
            // from a copy of the caught intent; the cast gives access to supportFragmentManager.
            val form = Robolectric.buildActivity(PrintFormActivity::class.java, Intent(started.nextStartedActivity)).setup().get() as FragmentActivity
            // Looks one level down, among the children of each top fragment, for the print
            // fragment.
            fun fragment() = form.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<CabinetPrintFormFragment>().firstOrNull()
            waitUntil("the card index print form") { fragment()?.getFileBody() != null }
            // ISO_8859_1 maps each byte to one char, so "%PDF", the PDF header, can be checked
            // against the raw bytes.
            val pdf = String(bytes(fragment()!!.getFileBody()), Charsets.ISO_8859_1)
            assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("118"))

            // The account's other section: its restrictions, and a restriction's details.
            Robolectric.buildActivity(RestrictionsActivity::class.java, intent).setup()
            val restrictions = app.getString(R.string.title_account_restriction_info)
            waitUntil("the sections of the account's restrictions") { restrictions in shown() }
            tap(restrictions)
            waitUntil("the account's restrictions") { "Решение налогового органа" in shown() }
            tapRow("Решение налогового органа", ru.cyritec.common_ui_operation_adapter.R.id.clContent)
            // Both the type title and its value "Арест" must be shown before the details count as
            // open.
            waitUntil("the restriction's details") { app.getString(R.string.info_restriction_type_title) in shown() && "Арест" in shown() }
        } finally {
            server.stop()
        }
    }
}
