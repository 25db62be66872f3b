/*
 * Robolectric tests that drive the letter form against a bank stand started in each test, then
 * read the bank's own record of the letter over its API to check what the form saved. The shared
 * path is fixed: sign in, enter company 1, fill the department cache, then open the form either
 * from the letters list or from a saved template. walkMaster steps through the form's master
 * dialogs. openTemplate does the whole setup for the two template tests and returns the form only
 * once the template has loaded. Each stub started in a test is stopped in its finally block, so a
 * failed step does not leave a server running.
 */
package ru.cyritec.letters

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import bankstub.KeyImportHandlers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.letters.data.di.departmentsPageModule
import ru.cyritec.letters.data.remote.GetDepartmentsRepository
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity
import ru.cyritec.letters.ui.main.CreateLetterActivityContract
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/**
 * L3: a new letter to a bank department (department and recipient from the bank's list cached at
 * the company entry) is saved, signed with the user's PayControl key and sent: the bank holds it sent.
 */
@RunWith(AppTestRunner::class)
class L3CreateLetterTest {
    /**
     * Common prefix of every bank path passed to bankSend in these tests.
     */
    private val api = "/vbo-api/api/v2"

    @Test
    fun createsAndSignsALetter() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // Runs after both stubs have started and before sign-in, so the key steps below find
            // the bank stand and the PayControl stub linked.
            KeyImportHandlers.usePayControl(server, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            // The user's key, issued by the bank and added to the app with its PIN.
            fun demands() = bankSend(server, "GET", "$api/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            // Takes the first demand the bank lists for this user; it becomes the demand the key
            // is issued for.
            val demandId = demands().first().get("demandId").asLong
            bankSend(server, "POST", "$api/mobile-key/companies/1/key", """{"demandId":$demandId}""")
            // The demands are fetched again after the POST. The same demandId is matched instead
            // of taking the first entry, so pcUserId is read from the bank's state after the key
            // request.
            PayControlSteps.givenKey(pc, demands().first { it.get("demandId").asLong == demandId }.get("pcUserId").asString, "Ключ", "135790")
            PayControlSteps.appStart()
            // Must follow enterCompany: the form's department and recipient steps read this cache,
            // not the bank.
            cacheDepartments()

            val list = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionCreateLetter, 0)
            // The toolbar action starts the form activity. This step waits until Robolectric
            // records that start, so SbpSteps.started below has an intent to build the form from.
            waitUntil("the letter form") { shadowOf(list).peekNextStartedActivity() != null }
            val create = Robolectric.buildActivity(CreateLetterActivity::class.java, SbpSteps.started(list, CreateLetterActivity::class.java)).setup().get()
            val form = create.findViewById<ViewGroup>(R.id.inputItemsContainer)
            // The departmentType row is the first step of the form; its tag shows the form has
            // been built.
            waitUntil("the form") { form.findViewWithTag<View>("departmentType") != null }
            // The steps: department, its recipient, subject, text, attachments (none).
            walkMaster(create, "departmentType", listOf("Кредитный отдел", "Кредитование малого бизнеса"), mapOf(
                R.string.letters_item_subject to "Кредитная линия", R.string.letters_item_message to "Просим рассмотреть заявку на кредитную линию."))
            click(create.findViewById(R.id.paymentSendButton))
            // Saving, signing and sending all happen behind this one button. The activity finishes
            // only at the end, so the wait gets its own limit of 30_000.
            waitUntil("the letter signed", 30_000) { create.isFinishing }
            // The extra is read with -1 when absent. The mode in the result tells the list that
            // the letter came back new and signed.
            assertEquals(CreateLetterActivity.MODE_NEW_SIGNED, shadowOf(create).resultIntent.getIntExtra(CreateLetterActivity.ARG_MODE, -1))
            // single fails both when no letter has this subject and when several do, so a
            // duplicate save is caught here too.
            val letter = bankSend(server, "GET", "$api/companies/letters?companyIds=1").getAsJsonObject("resultObject")
                .getAsJsonArray("arrayData").map { it.asJsonObject }.single { it["subject"].asString == "Кредитная линия" }
            assertEquals("Кредитование малого бизнеса", letter["to"].asString)
            assertEquals("Просим рассмотреть заявку на кредитную линию.", letter["messageBody"].asString)
            assertEquals("Отправлен в банк", letter.getAsJsonObject("status")["value"].asString)
            // The history must hold the signing event as well as the sent status, so a letter that
            // was sent unsigned would fail this check.
            assertTrue(letter.getAsJsonArray("history").any { it.asJsonObject["eventText"].asString == "Документ подписан" })
        } finally {
            // The PayControl stub is stopped before the bank stand, the reverse of their start
            // order.
            pc.stop()
            server.stop()
        }
    }

    /**
     * L3 draft: a letter filled from the user's letter template, turned to another department of the
     * bank's list, is saved as a draft; edited from its card, its new text reaches the bank, still a draft.
     */
    @Test
    fun savesADraftFromATemplateAndEditsIt() {
        val server = BankStand.start()
        try {
            // Returned in template mode; var because the form is reopened from the draft's card
            // below.
            var create = openTemplate(server)
            // The template's toolbar menu (template mode only) renames it at the bank.
            val toolbar = create.findViewById<Toolbar>(R.id.toolbar)
            // The template menu's first item opens a dialog of actions, one of them the rename.
            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, create.getString(R.string.rename))
            // After the tap, the latest dialog is the rename prompt, not the action list.
            val rename = ShadowDialog.getLatestDialog() as AlertDialog
            rename.findViewById<EditText>(R.id.input)!!.setText("Сверка за год")
            PaymentSteps.tap(rename.getButton(DialogInterface.BUTTON_POSITIVE))
            // Checks the raw list JSON for the quoted new name, so any template field holding it
            // passes.
            waitUntil("renamed at the bank") { "\"Сверка за год\"" in bankSend(server, "GET", "$api/documents/companies/1/templates/letter/list").toString() }
            // Only picks, no inputs: the department changes while the subject and text stay as the
            // template filled them.
            walkMaster(create, "departmentType", listOf("Операционный отдел", "Валютный контроль"), emptyMap())
            click(create.findViewById(R.id.saveTemplateButton))
            waitUntil("the draft saved") { create.isFinishing }
            // A function so that each call reads the bank anew, before and after the edit.
            fun letter() = bankSend(server, "GET", "$api/companies/letters?companyIds=1").getAsJsonObject("resultObject")
                .getAsJsonArray("arrayData").map { it.asJsonObject }.single { it["subject"].asString == "Акт сверки" }
            assertEquals("Валютный контроль", letter()["to"].asString)
            // Status code 3 is the same code checked again after the edit: the letter is still
            // stored as a draft.
            assertEquals(3, letter().getAsJsonObject("status")["code"].asInt)

            // The draft's card offers to edit it; the new text goes to the bank.
            val list = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            // The draft is in the outgoing tab, not the one shown by default.
            tap(list.window.decorView, list.getString(R.string.call_letters_out))
            waitUntil("the draft in the list") { "Акт сверки" in shown() }
            tap("Акт сверки")
            val edit = list.getString(R.string.operation_menu_edit)
            waitUntil("the draft's card") { edit in shown() }
            tap(edit)
            create = Robolectric.buildActivity(CreateLetterActivity::class.java, SbpSteps.started(list, CreateLetterActivity::class.java)).setup().get()
            waitUntil("the draft's text") { "Просим прислать акт сверки." in texts(create.findViewById(R.id.inputItemsContainer)) }
            // Starts at the text step, so the department and subject steps are not walked again.
            walkMaster(create, "messageBody", emptyList(), mapOf(R.string.letters_item_message to "Просим прислать акт сверки за 2026 год."))
            click(create.findViewById(R.id.saveTemplateButton))
            waitUntil("the draft edited") { create.isFinishing }
            assertEquals("Просим прислать акт сверки за 2026 год.", letter()["messageBody"].asString)
            assertEquals(3, letter().getAsJsonObject("status")["code"].asInt)
        } finally {
            server.stop()
        }
    }

    /** L3 template edit: the template's Edit (its menu) lists each department of the bank's list once in the direction step. */
    @Test
    fun templateEditListsEachDepartmentOnce() {
        val server = BankStand.start()
        try {
            val create = openTemplate(server)
            val toolbar = create.findViewById<Toolbar>(R.id.toolbar)
            toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
            PaymentSteps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, create.getString(R.string.template_action_edit))
            // Edit mode is recognised by the toolbar title changing to the template's name.
            waitUntil("the template's edit mode") { toolbar.title == "Сверка" }
            click(create.findViewById<ViewGroup>(R.id.inputItemsContainer).findViewWithTag("departmentType"))
            val directions = texts(create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")!!.view!!.findViewById(R.id.recyclerView))
            // Order and count are both checked, so a department listed twice fails the test.
            assertEquals(listOf("Операционный отдел", "Служба поддержки", "Кредитный отдел"), directions)
        } finally {
            server.stop()
        }
    }

    /** The main page caches the bank's departments for the letters (MainPageVM.loadDepartments). */
    private fun cacheDepartments() {
        // A child container of the app's DI plus the departments module yields the same repository
        // the main page uses.
        val departments = DI { extend(KodeinDI.appDi); import(departmentsPageModule) }.direct.instance<GetDepartmentsRepository>()
        // first() takes only the first emission for company "1"; it is saved to the database
        // before any form opens.
        runBlocking(Dispatchers.IO) { departments.saveDepartmentsToDb(departments.getDepartments("1").first()) }
    }

    /** From the form's step [tag] on, taps [picks] in the lists and types [inputs] (by step title) until the master closes. */
    private fun walkMaster(create: CreateLetterActivity, tag: String, picks: List<String>, inputs: Map<Int, String>) {
        // Opens the master at the step whose row carries this tag. Later steps then follow one per
        // confirm.
        click(create.findViewById<ViewGroup>(R.id.inputItemsContainer).findViewWithTag(tag))
        while (true) {
            // The loop ends only when no master fragment, or no view of it, is left.
            val m = create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view ?: break
            val step = texts(m)
            // Every pick visible in the current step is tapped, so picks listed for later steps
            // wait until their step appears.
            picks.filter { it in step }.forEach { tap(m, it) }
            // An input is typed only when its title's string appears in the current step.
            inputs.forEach { (title, text) -> if (create.getString(title) in step) m.findViewById<EditText>(R.id.input).setText(text) }
            click(m.findViewById(R.id.buttonConfirm))
        }
    }

    /**
     * Signs in to company 1, saves the letter template "Сверка" at the bank and opens it in the letter form, as the
     * templates list does (SelectTemplateFragment.onItemClick).
     */
    private fun openTemplate(server: bankstub.BankServer): CreateLetterActivity {
        SignIn.signIn()
        PaymentSteps.enterCompany(1)
        cacheDepartments()
        // The template is stored directly at the bank; departmentType is sent as a number, as the
        // letter API takes it.
        bankSend(server, "POST", "$api/documents/companies/1/templates/letter",
            """{"name":"Сверка","departmentType":3,"subject":"Акт сверки","messageBody":"Просим прислать акт сверки."}""")
        val templateId = bankSend(server, "GET", "$api/documents/companies/1/templates/letter/list").getAsJsonObject("resultObject")
            .getAsJsonArray("templates").single().asJsonObject["id"].asLong
        // The intent is built by the same contract the app uses, with the template id and a mode.
        val fromTemplate = CreateLetterActivityContract().createIntent(RuntimeEnvironment.getApplication(), CreateLetterActivityContract.LetterArgument(templateId = templateId, mode = 3))
        val create = Robolectric.buildActivity(CreateLetterActivity::class.java, fromTemplate).setup().get()
        // The form is returned only after the template's recipient shows, so callers never act on
        // a half-loaded form.
        waitUntil("the template's recipient") { "Техническая поддержка" in texts(create.findViewById(R.id.inputItemsContainer)) }
        return create
    }
}
