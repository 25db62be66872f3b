package ru.cyritec.letters

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.letters.data.di.departmentsPageModule
import ru.cyritec.letters.data.remote.GetDepartmentsRepository
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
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
    private val api = "/vbo-api/api/v2"

    @Test
    fun createsAndSignsALetter() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            KeyImportHandlers.usePayControl(server, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            // The user's key, issued by the bank and added to the app with its PIN.
            fun demands() = bankSend(server, "GET", "$api/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            val demandId = demands().first().get("demandId").asLong
            bankSend(server, "POST", "$api/mobile-key/companies/1/key", """{"demandId":$demandId}""")
            PayControlSteps.givenKey(pc, demands().first { it.get("demandId").asLong == demandId }.get("pcUserId").asString, "Ключ", "135790")
            PayControlSteps.appStart()
            // The main page caches the bank's departments for the letters (MainPageVM.loadDepartments).
            val departments = DI { extend(KodeinDI.appDi); import(departmentsPageModule) }.direct.instance<GetDepartmentsRepository>()
            runBlocking(Dispatchers.IO) { departments.saveDepartmentsToDb(departments.getDepartments("1").first()) }

            val list = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionCreateLetter, 0)
            waitUntil("the letter form") { shadowOf(list).peekNextStartedActivity() != null }
            val create = Robolectric.buildActivity(CreateLetterActivity::class.java, SbpSteps.started(list, CreateLetterActivity::class.java)).setup().get()
            val form = create.findViewById<ViewGroup>(R.id.inputItemsContainer)
            waitUntil("the form") { form.findViewWithTag<View>("departmentType") != null }
            click(form.findViewWithTag("departmentType"))
            val master = { create.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            // The steps: department, its recipient, subject, text, attachments (none).
            while (true) {
                val m = master() ?: break
                val step = texts(m)
                if ("Кредитный отдел" in step) tap(m, "Кредитный отдел")
                if ("Кредитование малого бизнеса" in step) tap(m, "Кредитование малого бизнеса")
                if (create.getString(R.string.letters_item_subject) in step) m.findViewById<EditText>(R.id.input).setText("Кредитная линия")
                if (create.getString(R.string.letters_item_message) in step) m.findViewById<EditText>(R.id.input).setText("Просим рассмотреть заявку на кредитную линию.")
                click(m.findViewById(R.id.buttonConfirm))
            }
            click(create.findViewById(R.id.paymentSendButton))
            waitUntil("the letter signed", 30_000) { create.isFinishing }
            assertEquals(CreateLetterActivity.MODE_NEW_SIGNED, shadowOf(create).resultIntent.getIntExtra(CreateLetterActivity.ARG_MODE, -1))
            val letter = bankSend(server, "GET", "$api/companies/letters?companyIds=1").getAsJsonObject("resultObject")
                .getAsJsonArray("arrayData").map { it.asJsonObject }.single { it["subject"].asString == "Кредитная линия" }
            assertEquals("Кредитование малого бизнеса", letter["to"].asString)
            assertEquals("Просим рассмотреть заявку на кредитную линию.", letter["messageBody"].asString)
            assertEquals("Отправлен в банк", letter.getAsJsonObject("status")["value"].asString)
            assertTrue(letter.getAsJsonArray("history").any { it.asJsonObject["eventText"].asString == "Документ подписан" })
        } finally {
            pc.stop()
            server.stop()
        }
    }
}
