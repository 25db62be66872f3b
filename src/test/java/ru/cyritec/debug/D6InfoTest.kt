package ru.cyritec.debug

import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.DebugSteps

/** D6: the debug Info screen shows the push token, the same one the app stored at start. */
@RunWith(AppTestRunner::class)
class D6InfoTest {
    @Test
    fun infoShowsThePushToken() {
        val debug = DebugSteps.openDebugMenu()
        val info = DebugSteps.openFromMenu(debug, "btnInfo", "DebugInfoFragment")
        val field = info.requireView().findViewById<TextInputLayout>(DebugSteps.id("pushToken"))
        DebugSteps.waitUntil("the token") { !field.editText?.text.isNullOrEmpty() }
        val prefs = KodeinDI.appDi.direct.instance<Prefs>()
        DebugSteps.waitUntil("the stored token") { prefs.notificationToken.isNotEmpty() }
        assertEquals(prefs.notificationToken, field.editText!!.text.toString())
    }
}
