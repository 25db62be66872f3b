package ru.cyritec.authority

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.authority.presentation.activity.about.AboutActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps

/**
 * A13: About (opened from the login screen's "Other" menu) asks the bank whether this version is current and
 * shows its answer and the push token; a newer one is downloaded on "update" and installed only when signed
 * as the bank says.
 */
@RunWith(AppTestRunner::class)
class A13AboutVersionCheckTest {
    private fun about() = Robolectric.buildActivity(AboutActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)).setup()

    @Test
    fun aboutShowsTheBanksVersionAnswer() {
        val server = BankStand.start()
        try {
            AuthSteps.appStart()
            // The bank publishes this version: up to date, no update button.
            val first = about()
            val current = first.get()
            val ok = current.getString(R.string.about_check_ok_title)
            AuthSteps.await("version answer") { current.findViewById<TextView>(R.id.txtVersionCheck).text?.toString()?.takeIf { it == ok } }
            assertEquals("Исправления и улучшения", current.findViewById<TextView>(R.id.txtVersionInfo).text.toString())
            assertEquals(View.GONE, current.findViewById<View>(R.id.btnUpdate).visibility)
            // It shows the push token the app registered at its start.
            val prefs = KodeinDI.appDi.direct.instance<Prefs>()
            AuthSteps.await("the push token") { current.findViewById<TextView>(R.id.txtPushToken).text?.toString()?.takeIf { it.isNotEmpty() && it == prefs.notificationToken } }

            // The bank publishes a newer one: the update is offered.
            System.setProperty("bankstub.currentVersion", "3.56.0")
            first.pause()
            // It publishes the release file too: a build that no key of the bank signed.
            val release = File.createTempFile("release", ".apk").apply { deleteOnExit(); writeText("build 3.56.0, unsigned") }
            System.setProperty("bankstub.apk", release.path)
            val older = about().get()
            val newer = older.getString(R.string.about_check_new_title)
            AuthSteps.await("update offer") { older.findViewById<TextView>(R.id.txtVersionCheck).text?.toString()?.takeIf { it == newer } }
            assertEquals(View.VISIBLE, older.findViewById<View>(R.id.btnUpdate).visibility)

            // "Update": the system's download manager (played here) fetches the bank's file; the app checks
            // its signature against the bank's, refuses it and starts no installer.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            older.findViewById<View>(R.id.btnUpdate).findViewById<View>(ru.cyritec.uikit.R.id.button).performClick()
            val downloads = shadowOf(older.getSystemService(DownloadManager::class.java))
            val download = shadowOf(AuthSteps.await("the download") { downloads.takeIf { it.requestCount == 1 }?.getRequest(prefs.downloadId) })
            File(download.destination.path!!).writeBytes(URL(download.uri.toString()).readBytes())
            download.status = DownloadManager.STATUS_SUCCESSFUL
            older.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            val refused = older.getString(R.string.version_check_error_sign_body)
            AuthSteps.await("the signature refusal") { ShadowDialog.getLatestDialog()?.takeIf { refused in MainPageSteps.texts(it.window!!.decorView) } }
            assertTrue(generateSequence { shadowOf(older).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        } finally {
            System.clearProperty("bankstub.currentVersion")
            System.clearProperty("bankstub.apk")
            server.stop()
        }
    }
}
