/*
 * Runs the create tab of the opened company against a local bank stand, seeded with two payment
 * templates and one letter template. Each click on the hub is checked through the page's shadow:
 * the test pops the next started activity and compares its class and extras. The hub's view is
 * looked up again on each use because switching company replaces it. After the company switch the
 * test idles the main looper past the pager's grace and counts SelectPaymentFragment instances
 * across the whole fragment tree.
 */
package ru.cyritec.doc_creation

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment
import ru.cyritec.import_pp.ImportPpActivity
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity
import ru.cyritec.main_page.presentation.fragments.company.top.GroupCompaniesFragment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivity
import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/**
 * P6: the create-document hub, the opened company's "create" tab in the main page shell: a payment
 * type opens its form (an individual by phone: the SBP transfer; the 1C import); the templates tab
 * lists the company's templates, searches them, deletes one at the bank and opens another, and a letter's;
 * another company picked in the switcher gets the hub anew, its old pages gone with the old view.
 */
@RunWith(AppTestRunner::class)
class P6CreateDocumentHubTest {
    @Test
    fun paymentTypesAndTemplates() {
        // The stand is stopped in the finally block, so a failed assertion does not leave it
        // running.
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Ромашка\"").page
            // rent keeps the id that seedTemplate returns; it is compared later with the
            // templateId extra of the form opened from that template.
            val rent = PaymentSteps.seedTemplate(server, 1, "Аренда")
            PaymentSteps.seedTemplate(server, 1, "Связь")
            PaymentSteps.bankSend(server, "POST", "/vbo-api/api/v2/documents/companies/1/templates/letter", "{\"name\":\"Запрос выписки\",\"subject\":\"Выписка\"}")
            MainPageSteps.click(page.findViewById(ru.cyritec.main_page.R.id.create))
            // This is a lambda rather than a value, so every call finds the fragment shown now;
            // after the company switch it returns the new hub's view.
            val hub = { page.shownFragment(DocumentCreationFragment::class.java)?.view }
            waitUntil("payment types") { hub() != null && page.getString(R.string.payment_legal_entity) in PaymentSteps.texts(hub()!!) }
            // Pops every activity started so far, so the next nextStartedActivity is the one the
            // following click starts.
            while (shadowOf(page).nextStartedActivity != null) Unit
            PaymentSteps.clickText(hub()!!, page.getString(R.string.payment_legal_entity))
            val form = shadowOf(page).nextStartedActivity
            assertEquals(FormActivity::class.java.name, form.component?.className)
            assertEquals(Payment.LEGAL_ENTITY, form.getSerializableExtra("payment"))
            // An individual is paid by phone (the bank finds the company in SBP: the transfer form) or by requisites.
            PaymentSteps.clickText(hub()!!, page.getString(R.string.payment_individual))
            val byPhone = page.getString(R.string.payment_legal_pay_phone)
            // takeIf skips a latest dialog that is no longer showing, so the wait ends only when
            // the live chooser holds the by-phone text.
            waitUntil("the way to pay") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { byPhone in PaymentSteps.texts(it) } == true }
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, byPhone)
            var sbp: android.content.Intent? = null
            // The SBP start is polled, and the popped intent is kept in sbp, because
            // nextStartedActivity removes it from the queue.
            waitUntil("the SBP transfer") { sbp = shadowOf(page).nextStartedActivity; sbp != null }
            assertEquals(PaymentSbpActivity::class.java.name, sbp!!.component?.className)
            PaymentSteps.clickText(hub()!!, page.getString(R.string.payment_import))
            assertEquals(ImportPpActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)

            // Tab 1 is the templates list; tab 0 holds the payment types, which the test selects
            // again after the switch.
            hub()!!.findViewById<TabLayout>(R.id.tlMain).getTabAt(1)!!.select()
            waitUntil("templates") { PaymentSteps.texts(hub()!!).containsAll(listOf("Аренда", "Связь")) }
            hub()!!.findViewById<EditText>(R.id.edtSearch).setText("свя")
            // "свя" matches "Связь" but not "Аренда", so "Аренда" disappearing shows that the
            // filter has been applied.
            waitUntil("search") { "Аренда" !in PaymentSteps.texts(hub()!!) }
            // The row must be the clMain that contains "Связь", so that btnRemove is that row's
            // button and not the button of the other template.
            val row = PaymentSteps.find(hub()!!) { it.id == R.id.clMain && "Связь" in PaymentSteps.texts(it) }!!
            PaymentSteps.tap(row.findViewById(R.id.btnRemove))
            // Checks the stand itself, so the deletion is known to have reached the bank before
            // the list is checked.
            waitUntil("deleted at the bank") { PaymentSteps.templates(server, 1).none { it.get("name").asString == "Связь" } }

            waitUntil("the row goes") { "Связь" !in PaymentSteps.texts(hub()!!) }
            // Searched again, the deleted template stays gone.
            hub()!!.findViewById<EditText>(R.id.edtSearch).setText("связ")
            // "Аренда" disappearing shows that the new search has run; only then is the absence of
            // "Связь" meaningful.
            waitUntil("search again") { "Аренда" !in PaymentSteps.texts(hub()!!) }
            assertTrue("Связь" !in PaymentSteps.texts(hub()!!))
            hub()!!.findViewById<EditText>(R.id.edtSearch).setText("")
            waitUntil("all templates") { "Аренда" in PaymentSteps.texts(hub()!!) }
            PaymentSteps.clickText(hub()!!, "Аренда")
            val fromTemplate = shadowOf(page).nextStartedActivity
            assertEquals(FormActivity::class.java.name, fromTemplate.component?.className)
            // getLongExtra defaults to 0, so a missing extra fails this check unless rent is 0.
            assertEquals(rent, fromTemplate.getLongExtra("templateId", 0))
            assertEquals(Payment.LEGAL_ENTITY, fromTemplate.getSerializableExtra("payment"))
            // A letter template opens the letter form with it.
            PaymentSteps.clickText(hub()!!, "Запрос выписки")
            val letter = shadowOf(page).nextStartedActivity
            assertEquals(CreateLetterActivity::class.java.name, letter.component?.className)
            // The letter template's id is read back from the stand's list by name, because the
            // result of bankSend is not kept; the form receives it as a string extra.
            assertEquals(PaymentSteps.templates(server, 1).single { it.get("name").asString == "Запрос выписки" }.get("id").asString, letter.getStringExtra(CreateLetterActivity.ARG_TEMPLATE_ID))

            MainPageSteps.click(page.findViewById(ru.cyritec.main_page.R.id.txtTitleBar))
            val switcher = { page.shownFragment(GroupCompaniesFragment::class.java)?.view?.findViewById<RecyclerView>(ru.cyritec.main_page.R.id.rvMain) }
            waitUntil("the switcher") { switcher()?.let { MainPageSteps.viewWithText(it, "ИП Петров П.П.") } != null }
            var company: View = MainPageSteps.viewWithText(switcher()!!, "ИП Петров П.П.")!!
            // Climbs from the text view to the RecyclerView's direct child, the item's root, so
            // clItem is looked up inside that item only.
            while (company.parent !is RecyclerView) company = company.parent as View
            MainPageSteps.click(company.findViewById(ru.cyritec.main_page.R.id.clItem))
            // Waits for both the stored company id "3" and a hub view attached to the window, so
            // the assertions that follow run against the new hub.
            ShellSteps.settle("the hub again") { CompanyStorage.companyId == "3" && hub()?.isAttachedToWindow == true }
            hub()!!.findViewById<TabLayout>(R.id.tlMain).getTabAt(0)!!.select()
            waitUntil("payment types again") { page.getString(R.string.payment_legal_entity) in PaymentSteps.texts(hub()!!) }
            // What the pager left from the old view goes once its 10 s restore grace is over.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
            // Recurses into each child fragment manager, so nested fragments are counted too;
            // exactly one SelectPaymentFragment, the new hub's, may remain.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            assertEquals(1, all(page.supportFragmentManager).count { it is SelectPaymentFragment })
        } finally {
            server.stop()
        }
    }
}
