package ru.cyritec.letters

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.waitUntil

/** L2: a letter from the bank opens in its card with its text, and opening it marks it read at the bank. */
@RunWith(AppTestRunner::class)
class L2LetterCardTest {
    @Test
    fun opensLetterCardAndMarksItRead() {
        val server = BankStand.start()
        try {
            signInTo(1)
            Robolectric.buildActivity(LettersActivity::class.java).setup()
            waitUntil("the letters") { shown().contains("Изменение тарифов") }
            tap("Изменение тарифов")
            waitUntil("the letter's card") { shown().any { it.contains("меняются тарифы на расчётно-кассовое обслуживание") } }
            // The list reloaded from the bank counts one unread letter left.
            val again = Robolectric.buildActivity(LettersActivity::class.java).setup().get()
            val counter = again.findViewById<android.widget.TextView>(R.id.tvUnreadCounter)
            waitUntil("one unread") { counter.text.toString() == again.resources.getQuantityString(R.plurals.unread, 1, 1) }
        } finally {
            server.stop()
        }
    }
}
