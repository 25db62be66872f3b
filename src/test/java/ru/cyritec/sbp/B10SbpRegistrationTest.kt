package ru.cyritec.sbp

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import bankstub.KeyImportHandlers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pcstub.PayControlServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.sbp.di.sbpRegisterModule
import ru.cyritec.sbp.domain.interactor.RegisterUseCase
import ru.cyritec.sbp.presentation.product.ProductSbpActivity
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B10: a new merchant point, added from the product section's point list, is claimed at the bank with the user's signature. */
@RunWith(AppTestRunner::class)
class B10SbpRegistrationTest {
    @Test
    fun newPointIsClaimedSignedAndSent() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            KeyImportHandlers.usePayControl(server, pc)
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            fun demands() = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
            val demandId = demands().first()["demandId"].asLong
            SbpSteps.bank(server, "POST", "/vbo-api/api/v2/mobile-key/companies/1/key", "{\"demandId\":$demandId}")
            PayControlSteps.givenKey(pc, demands().first { it["demandId"].asLong == demandId }["pcUserId"].asString, "Ключ", "135790")
            PayControlSteps.appStart()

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
            val master = { reg.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view }
            fun input() = master()?.findViewById<EditText>(R.id.input)
            fun step(title: Int) = SbpSteps.waitUntil("the step ${reg.getString(title)}") { master()?.let { m -> SbpSteps.texts(m).contains(reg.getString(title)) && m.findViewById<View>(R.id.buttonConfirm).isShown } == true }
            fun next() = SbpSteps.tap(master()!!.findViewById(R.id.buttonConfirm))
            SbpSteps.tap(form.findViewWithTag("brandName"))
            step(R.string.title_name)
            input()!!.setText("Кофейня на Арбате")
            next()
            step(R.string.title_address)
            input()!!.setText("Арбат 10")
            SbpSteps.waitUntil("the address suggestion") { SbpSteps.texts(master()!!).contains("г. Москва, ул. Арбат, д. 10") }
            SbpSteps.tapRowWith(master()!!, "г. Москва, ул. Арбат, д. 10")
            next()
            step(R.string.title_mcc)
            SbpSteps.tapRowWith(master()!!, "Рестораны, кафе")
            next()
            step(R.string.title_phone)
            input()!!.setText("9035556677")
            next()
            SbpSteps.waitUntil("the master to close") { master() == null }
            SbpSteps.tap(reg.findViewById(R.id.btnSend))
            fun claim() = SbpSteps.bank(server, "GET", "/vbo-api/api/v2/companies/1/operations").getAsJsonObject("resultObject")
                .getAsJsonArray("content").map { it.asJsonObject }.firstOrNull { it["documentType"].asInt == 190 }
            SbpSteps.waitUntil("the claim signed and sent", 30) { claim()?.getAsJsonObject("status")?.get("code")?.asString == "7" }
            val doc = claim()!!
            assertEquals("Кофейня на Арбате", doc["contractor"].asString)
            assertEquals("Регистрация торговой точки «Кофейня на Арбате», MCC 5812", doc["purpose"].asString)
            assertEquals("40702810100000000001", doc.getAsJsonObject("payer")["account"].asString)
            SbpSteps.waitUntil("the success message") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            pc.stop()
            server.stop()
        }
    }
}
