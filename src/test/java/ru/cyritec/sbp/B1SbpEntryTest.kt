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

/** B1: the SBP entry checks the company's merchant points with the bank and opens its QR list. */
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
            val activity = Robolectric.buildActivity(MainSbpActivity::class.java, intent).setup().get()
            SbpSteps.waitUntil("the QR list") { SbpSteps.texts(activity).contains("Касса 1") }
            assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is QrListFragment })
            val texts = SbpSteps.texts(activity)
            assertTrue(texts.toString(), texts.containsAll(listOf("Касса 1", "Кафе, столик", "Предзаказ")) && "Демо-касса" !in texts)
        } finally {
            server.stop()
        }
    }
}
