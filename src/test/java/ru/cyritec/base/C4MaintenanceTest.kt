package ru.cyritec.base

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_bank.data.datasource.remote.BankAPI
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.logIn
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps

/**
 * C4: while the bank is under maintenance, a sign-in on the login screen gets the answer with code
 * 99999 and the screen shows the maintenance dialog with the bank's text; the answer stays readable
 * for the caller (the interceptor peeks at the body).
 */
@RunWith(AppTestRunner::class)
class C4MaintenanceTest {
    @Test
    fun maintenanceAnswerShowsTheDialogAndStaysReadable() {
        val server = BankStand.start()
        try {
            val activity = AuthSteps.launch().get()
            activity.awaitFragment<SignInFragment>()
            server.state().setMaintenance("Технические работы")
            activity.logIn("user", "Passw0rd!")
            val dialog = AuthSteps.await("the maintenance dialog") {
                ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing &&
                    MainPageSteps.texts(it.window!!.decorView).contains(activity.getString(ru.cyritec.uikit.R.string.dialog_error_maintenance)) }
            }
            assertTrue(MainPageSteps.texts(dialog.window!!.decorView).contains("Технические работы"))

            val client = KodeinDI.appDi.direct.instance<NetworkClient>()
            val answer = runBlocking { client.getClientSingle(BankAPI::class.java, true).getAllBanks() }
            assertEquals(99999L, answer.body()?.resultCode ?: answer.errorBody()?.string()?.let { Regex("\"resultCode\":(\\d+)").find(it)?.groupValues?.get(1)?.toLong() })
        } finally {
            server.stop()
        }
    }
}
