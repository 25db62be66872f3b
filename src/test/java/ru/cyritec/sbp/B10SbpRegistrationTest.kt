package ru.cyritec.sbp

import android.content.Intent
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowDialog
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.sbp.di.sbpRegisterModule
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus
import ru.cyritec.sbp.domain.interactor.RegisterUseCase
import ru.cyritec.sbp.presentation.product.ProductSbpActivity
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps

/**
 * B10: a new merchant point, added from the product section's point list, is claimed at the bank with the user's signature
 * and then listed there in progress, opening its claim;
 * a company is registered for SBP from the products tab's offer, and its claim in progress shows as the bank holds it.
 */
@RunWith(AppTestRunner::class)
class B10SbpRegistrationTest {
    @Test
    fun newPointIsClaimedSignedAndSent() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            SbpSteps.signInWithKey(server, pc)

            // The products tab opens the section with the company's points; its "add" opens the form.
            val useCase = DI { extend(KodeinDI.appDi); import(sbpRegisterModule) }.direct.instance<RegisterUseCase>()
            val data = runBlocking { useCase.getTspList().first() }.companyTspList.single()
            val app = RuntimeEnvironment.getApplication()
            val section = Robolectric.buildActivity(ProductSbpActivity::class.java, ProductSbpActivity.getTspListIntent(app, data)).setup().get()
            SbpSteps.waitUntil("the merchant points") { SbpSteps.texts(section).contains("Кафе «Ромашка»") }
            SbpSteps.tap(section.findViewById(R.id.ivAdd))
            val started = SbpSteps.started(section, RegisterFormActivity::class.java)

            val reg = Robolectric.buildActivity(RegisterFormActivity::class.java, started).setup().get()
            val form = reg.findViewById<ViewGroup>(R.id.inputItemsContainer)
            // The company's only ruble account is taken; the user names the point and fills its details.
            SbpSteps.waitUntil("the form") { form.findViewWithTag<View>("brandName") != null && reg.findViewById<View>(R.id.btnSend).isShown }
            SbpSteps.tap(form.findViewWithTag("brandName"))
            SbpSteps.masterStep(reg, reg.getString(R.string.title_name), "Кофейня на Арбате")
            SbpSteps.masterStep(reg, reg.getString(R.string.title_address), "Арбат 10", pick = "г. Москва, ул. Арбат, д. 10")
            SbpSteps.masterStep(reg, reg.getString(R.string.title_mcc), pick = "Рестораны, кафе")
            SbpSteps.masterStep(reg, reg.getString(R.string.title_phone), "9035556677")
            SbpSteps.waitUntil("the master to close") { SbpSteps.master(reg) == null }
            SbpSteps.tap(reg.findViewById(R.id.btnSend))
            fun claim() = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/companies/1/operations").getAsJsonObject("resultObject")
                .getAsJsonArray("content").map { it.asJsonObject }.firstOrNull { it["documentType"].asInt == 190 }
            SbpSteps.waitUntil("the claim signed and sent", 30) { claim()?.getAsJsonObject("status")?.get("code")?.asString == "7" }
            val doc = claim()!!
            assertEquals("Кофейня на Арбате", doc["contractor"].asString)
            assertEquals("Регистрация торговой точки «Кофейня на Арбате», MCC 5812", doc["purpose"].asString)
            assertEquals("40702810100000000001", doc.getAsJsonObject("payer")["account"].asString)
            SbpSteps.waitUntil("the success message") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }

            // The section, opened again, lists the new point in progress (B11); tapping it shows its claim.
            val again = runBlocking { useCase.getTspList().first() }.companyTspList.single()
            val list = Robolectric.buildActivity(ProductSbpActivity::class.java, ProductSbpActivity.getTspListIntent(app, again)).setup().get()
            SbpSteps.waitUntil("the point in progress") { SbpSteps.texts(list).contains("Кофейня на Арбате") }
            SbpSteps.tapRowWith(list.window.decorView, "Кофейня на Арбате")
            val claim = Robolectric.buildActivity(RegisterFormActivity::class.java, SbpSteps.started(list, RegisterFormActivity::class.java)).setup().get()
            SbpSteps.waitUntil("the claim") { SbpSteps.texts(claim).contains("Рестораны, кафе") }
            assertTrue(SbpSteps.texts(claim).toString(), SbpSteps.texts(claim).contains("Кофейня на Арбате"))
        } finally {
            pc.stop()
            server.stop()
        }
    }

    @Test
    fun companyIsRegisteredFromTheOfferAndItsClaimShown() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            val reg = filledForm(server, pc, "9035556677")
            SbpSteps.tap(reg.findViewById(R.id.btnSend))
            fun check() = SbpSteps.bank(server, "POST", "/vbo-api/api/v2/fps/b2c/documents/registration", "{\"companyIds\":[2]}")
                .getAsJsonObject("resultObject").getAsJsonArray("arrayData").single().asJsonObject
            SbpSteps.waitUntil("the claim signed and sent", 30) { check()["status"].asInt != 0 }
            val held = check().getAsJsonObject("document")
            assertEquals("40702810300000000003", held["account"].asString)
            SbpSteps.waitUntil("the success message") { ShadowDialog.getLatestDialog()?.isShowing == true }

            // The products tab now lists the claim in progress; opening it shows the claim as the bank holds it.
            val useCase = DI { extend(KodeinDI.appDi); import(sbpRegisterModule) }.direct.instance<RegisterUseCase>()
            val status = runBlocking { useCase.checkRegistration().first() }.filterIsInstance<SbpRegisterStatus.InProgress>().single()
            val intent = Intent(RuntimeEnvironment.getApplication(), RegisterFormActivity::class.java).putExtra("claimDocument", status.document).putExtra("processingFromDate", status.createDate)
            val claim = Robolectric.buildActivity(RegisterFormActivity::class.java, intent).setup().get()
            val rus = held.getAsJsonObject("mcc")["rusName"].asString
            SbpSteps.waitUntil("the claim") { SbpSteps.texts(claim).contains(rus) }
            val shown = SbpSteps.texts(claim)
            for (key in listOf("name", "brandName", "actualAddress")) assertTrue(shown.toString(), shown.contains(held[key].asString))
            // The bank dates the claim in Moscow time; the screen shows it in the device's zone.
            val f = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
            val created = java.time.LocalDateTime.parse(check()["dateCreate"].asString, f).atZone(java.time.ZoneId.of("Europe/Moscow"))
            assertEquals(claim.getString(R.string.placeholder_claim_in_processing_from, f.format(created.withZoneSameInstant(java.time.ZoneId.systemDefault()))),
                claim.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).subtitle?.toString())
        } finally {
            pc.stop()
            server.stop()
        }
    }

    @Test
    fun bankRefusingTheForeignPhoneLeavesTheFormOpen() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // A contact phone outside Russia (+1 212 555-01-23): the form takes it, the bank refuses it under contactPhoneNumber,
            // a field the form does not have.
            val reg = filledForm(server, pc, "12125550123")
            // What the app lets escape on the main thread (a coroutine's failure goes to the thread's handler).
            val escaped = mutableListOf<Throwable>()
            Thread.currentThread().setUncaughtExceptionHandler { _, e -> escaped += e }
            SbpSteps.tap(reg.findViewById(R.id.btnSend))
            SbpSteps.waitUntil("the progress to hide after the bank's answer") { escaped.isNotEmpty() || !reg.findViewById<View>(R.id.progress).isShown }
            assertEquals(emptyList<Throwable>(), escaped)
            assertTrue(!reg.isFinishing && !reg.isDestroyed)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
            pc.stop()
            server.stop()
        }
    }

    /**
     * Signs in to company 2 and opens the registration form from the products tab's offer (the section's landing for
     * the unregistered company, M5; its button opens the form). The company, its ruble account, name and address come
     * filled in; the user picks the MCC and gives [phone].
     */
    private fun filledForm(server: bankstub.BankServer, pc: PayControlServer, phone: String): RegisterFormActivity {
        SbpSteps.signInWithKey(server, pc, companyId = 2)
        val app = RuntimeEnvironment.getApplication()
        val landing = Robolectric.buildActivity(ProductSbpActivity::class.java, ProductSbpActivity.getRegisterIntent(app, arrayListOf("2"))).setup().get()
        SbpSteps.waitUntil("the register button") { landing.findViewById<View>(R.id.btnRegister)?.isShown == true }
        SbpSteps.tap(landing.findViewById(R.id.btnRegister))
        val reg = Robolectric.buildActivity(RegisterFormActivity::class.java, SbpSteps.started(landing, RegisterFormActivity::class.java)).setup().get()
        val form = reg.findViewById<ViewGroup>(R.id.inputItemsContainer)
        SbpSteps.waitUntil("the form") { form.findViewWithTag<View>("mccInputItem") != null && reg.findViewById<View>(R.id.btnSend).isShown }
        SbpSteps.tap(form.findViewWithTag("mccInputItem"))
        SbpSteps.masterStep(reg, reg.getString(R.string.title_mcc), pick = "Рестораны, кафе")
        SbpSteps.masterStep(reg, reg.getString(R.string.title_phone), phone)
        SbpSteps.waitUntil("the master to close") { SbpSteps.master(reg) == null }
        return reg
    }
}
