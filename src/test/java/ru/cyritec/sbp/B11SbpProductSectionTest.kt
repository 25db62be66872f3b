/*
 * Checks that the SBP product section, opened with the company's merchant points, lists them and
 * starts MainSbpActivity for the tapped point. The test starts the bank stand, signs in and enters
 * company 1. It loads the points through RegisterUseCase, taken from a DI container that extends
 * the app's own container and imports sbpRegisterModule. ProductSbpActivity is built from the
 * intent that getTspListIntent makes with that data. The café's row is tapped, and the next intent
 * the activity starts carries the company id and the chosen point.
 */
package ru.cyritec.sbp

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
import org.robolectric.Shadows.shadowOf
import ru.cyritec.base.KodeinDI
import ru.cyritec.sbp.di.sbpRegisterModule
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.domain.interactor.RegisterUseCase
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import ru.cyritec.sbp.presentation.product.ProductSbpActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B11: the SBP product section lists the company's merchant points and opens SBP for the one tapped. */
@RunWith(AppTestRunner::class)
class B11SbpProductSectionTest {
    @Test
    fun pointListOpensSbpForThePoint() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            SbpSteps.enterCompany(1)
            // The products tab loads the points through RegisterUseCase and opens the section with them.
            val useCase = DI { extend(KodeinDI.appDi); import(sbpRegisterModule) }.direct.instance<RegisterUseCase>()
            // first() takes only the flow's first emission, and runBlocking waits for it on the
            // test thread; single() fails unless the stand returns exactly one company's point
            // list.
            val data = runBlocking { useCase.getTspList().first() }.companyTspList.single()
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(ProductSbpActivity::class.java, ProductSbpActivity.getTspListIntent(app, data)).setup().get()
            // The lambda reads the activity's texts again on each call, and both points must be
            // shown before the row is looked up.
            SbpSteps.waitUntil("the merchant points") { SbpSteps.texts(activity).containsAll(listOf("Ромашка — магазин на Тверской", "Кафе «Ромашка»")) }

            var row: View = SbpSteps.viewWithText(activity.window.decorView, "Кафе «Ромашка»")!!
            // The found text view lies inside the row, so the loop climbs parents to the view with
            // id clContent that takes the tap; if none matches, casting the window's root parent
            // to View throws.
            while (row.id != R.id.clContent) row = row.parent as View
            SbpSteps.tap(row)

            // Robolectric's shadow records every started intent, and nextStartedActivity takes the
            // oldest one not yet read.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(MainSbpActivity::class.java.name, started.component?.className)
            // The company id travels as the string "1", not as a number.
            assertEquals("1", started.getStringExtra("companyId"))
            val tsp = started.getParcelableExtra<ProductTsp.TspActive>("tsp")!!
            assertEquals("Кафе «Ромашка»", tsp.name)
            assertTrue(tsp.address.contains("Арбат"))
        } finally {
            // Stopping in finally frees the stand even when an assertion above fails.
            server.stop()
        }
    }
}
