package ru.cyritec.import_pp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.PaymentSteps.waitUntil
import ru.cyritec.testing.SignIn
import java.io.File

/**
 * The import's file rules: a file that is not .txt/.xml, or whose name holds a forbidden character,
 * is refused before upload; a file the bank's check refuses shows the bank's reason. Each time the
 * user picks another file from the error screen.
 */
@RunWith(AppTestRunner::class)
class ImportPpFileRulesTest {
    @Test
    fun refusedFilesShowTheirReason() {
        val server = BankStand.start()
        try {
            SignIn.signIn()
            PaymentSteps.enterCompany(1)
            val app = RuntimeEnvironment.getApplication()
            // The user has let the app read files.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            val intent = ImportPpActivityContract().createIntent(app, null)
            val activity = Robolectric.buildActivity(ImportPpActivity::class.java, intent).setup().get()
            waitUntil("file choice") { activity.findViewById<android.view.View>(R.id.buttonChooseFile) != null }
            var button = R.id.buttonChooseFile
            for ((name, reason) in listOf(
                "platezhki.pdf" to app.getString(R.string.file_incorrect_format),
                "plat#1.txt" to app.getString(R.string.file_invalid_characters, "!$'%&`+,/:<=>?@\\`{|}#"),
                "notes.txt" to "Файл не в формате обмена с 1С",
            )) {
                val file = File(app.cacheDir, name).apply { writeText("Просто текст") }
                PaymentSteps.tap(activity.findViewById(button))
                val picker = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                waitUntil("refusal of $name") { reason in PaymentSteps.texts(activity) }
                assertTrue(activity.getString(R.string.import_choose_another_file) in PaymentSteps.texts(activity))
                button = R.id.buttonChooseAnother
            }
        } finally {
            server.stop()
        }
    }
}
