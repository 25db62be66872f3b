package ru.cyritec.authority

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.authority.presentation.activity.about.AboutActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.BankStand

/** A13: About (opened from the login screen's "Other" menu) asks the bank whether this version is current and shows its answer. */
@RunWith(AppTestRunner::class)
class A13AboutVersionCheckTest {
    private fun about(): AboutActivity = Robolectric.buildActivity(AboutActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)).setup().get()

    @Test
    fun aboutShowsTheBanksVersionAnswer() {
        val server = BankStand.start()
        try {
            AuthSteps.appStart()
            // The bank publishes this version: up to date, no update button.
            val current = about()
            val ok = current.getString(R.string.about_check_ok_title)
            AuthSteps.await("version answer") { current.findViewById<TextView>(R.id.txtVersionCheck).text?.toString()?.takeIf { it == ok } }
            assertEquals("Исправления и улучшения", current.findViewById<TextView>(R.id.txtVersionInfo).text.toString())
            assertEquals(View.GONE, current.findViewById<View>(R.id.btnUpdate).visibility)

            // The bank publishes a newer one: the update is offered.
            System.setProperty("bankstub.currentVersion", "3.56.0")
            val older = about()
            val newer = older.getString(R.string.about_check_new_title)
            AuthSteps.await("update offer") { older.findViewById<TextView>(R.id.txtVersionCheck).text?.toString()?.takeIf { it == newer } }
            assertEquals(View.VISIBLE, older.findViewById<View>(R.id.btnUpdate).visibility)
        } finally {
            System.clearProperty("bankstub.currentVersion")
            server.stop()
        }
    }
}
