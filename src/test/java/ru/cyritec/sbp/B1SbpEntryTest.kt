/*
 * Two tests of how MainSbpActivity opens for a company. The first builds the activity straight
 * from an intent with companyId "1" and expects the QR list with that company's codes. The second
 * switches the SBP registration service off for company 2 at the stand and reaches SBP through the
 * main page's create hub. There the agreement's phone link must open the dialer with the same
 * number. Each test starts BankStand first and stops it in finally.
 */
package ru.cyritec.sbp

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.qr.list.QrListFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.sbp.presentation.agreement.AgreementFragment
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/**
 * B1: the SBP entry checks the company's merchant points with the bank and opens its QR list; a company
 * without points gets the agreement, whose phone number opens the dialer.
 */
@RunWith(AppTestRunner::class)
class B1SbpEntryTest {
    @Test
    fun companyWithPointsOpensItsQrList() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            // As the merchant-point list (TspListFragment) opens it for an active point.
            val intent = Intent(RuntimeEnvironment.getApplication(), MainSbpActivity::class.java)
                .putExtra("companyId", "1")
            // setup() takes the activity through create, start and resume, so its fragments are
            // attached before the wait begins.
            val activity = Robolectric.buildActivity(MainSbpActivity::class.java, intent).setup().get()
            SbpSteps.waitUntil("the QR list") { SbpSteps.texts(activity).contains("Касса 1") }
            // QrListFragment is looked for in the child managers of the activity's fragments; a
            // fragment added at the top level would not satisfy this check.
            assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is QrListFragment })
            val texts = SbpSteps.texts(activity)
            // The texts are passed as the failure message; the three codes must all be shown and
            // "Демо-касса" must not be.
            assertTrue(texts.toString(), texts.containsAll(listOf("Касса 1", "Кафе, столик", "Предзаказ")) && "Демо-касса" !in texts)
        } finally {
            server.stop()
        }
    }

    @Test
    fun companyWithoutPointsGetsTheAgreement() {
        val server = BankStand.start()
        try {
            // The bank has not switched on SBP registration for the company: the hub offers SBP itself.
            server.state().setService(2, FeatureUtil.SBP_REGISTRATION, "Disabled")
            // Unlike the first test, no separate SignIn call is made here; the company is opened
            // by its shown name.
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            MainPageSteps.click(page.findViewById(ru.cyritec.main_page.R.id.create))
            // A lambda rather than a value, so each call looks up the hub fragment again; it stays
            // null until the fragment is shown.
            val hub = { page.shownFragment(DocumentCreationFragment::class.java)?.view }
            val sbp = page.getString(R.string.payment_sbp_qr)
            PaymentSteps.waitUntil("payment types") { hub()?.let { sbp in PaymentSteps.texts(it) } == true }
            // Empties the queue of intents the page has already started, so the intent read after
            // the click is the one it caused.
            while (shadowOf(page).nextStartedActivity != null) Unit
            PaymentSteps.clickText(hub()!!, sbp)
            // Builds the SBP screen from the intent the hub really started, keeping its extras.
            val activity = Robolectric.buildActivity(MainSbpActivity::class.java, SbpSteps.started(page, MainSbpActivity::class.java)).setup().get()
            var info: TextView? = null
            SbpSteps.waitUntil("the agreement") {
                // info is assigned inside the lambda so the found view survives the wait; takeIf
                // keeps it null until it is visible.
                info = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<AgreementFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.forInfo)?.takeIf { it.isShown }
                info != null
            }
            val phone = activity.getString(R.string.sbp_agreement_for_connect_phone)
            val text = info!!.text as Spanned
            // single() requires exactly one clickable span in the text.
            val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
            // The span must cover exactly the phone string resource, no more and no less.
            assertEquals(phone, text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
            // Calling onClick directly follows the link without a touch event.
            span.onClick(info!!)
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            // The dial intent's data is "tel:" followed by the same number.
            assertEquals("tel:$phone", dial.dataString)
        } finally {
            server.stop()
        }
    }
}
