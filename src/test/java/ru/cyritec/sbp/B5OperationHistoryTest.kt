package ru.cyritec.sbp

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.SbpSteps
import ru.cyritec.testing.SignIn

/** B5: the QR list's history button opens the company's SBP operations, as the bank lists them. */
@RunWith(AppTestRunner::class)
class B5OperationHistoryTest {
    @Test
    fun historyListsTheCompanysPayments() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            val sbp = SbpSteps.openSbp()
            SbpSteps.openHistory(sbp)
            // The history opens on today's operations of the company: its payment of 1 250 ₽, not
            // yesterday's 540,50 ₽ nor the demo company's.
            val texts = SbpSteps.texts(sbp).map(SbpSteps::plain)
            assertTrue(texts.toString(), texts.any { it.contains("1250,00") })
            assertTrue(texts.toString(), texts.none { it.contains("540,50") || it.contains("990,00") })
        } finally {
            server.stop()
        }
    }
}
