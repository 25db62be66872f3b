package ru.cyritec.debug

import android.content.ClipboardManager
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.DebugSteps

/** D6: the debug Info screen shows the push token, the same one the app stored at start, copies it and gets a new one. */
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

        // The copy icon puts the shown token on the clipboard; "update" deletes it and shows a new one.
        val copy = field.findViewById<View>(DebugSteps.id("text_input_end_icon"))
        assertTrue(copy.isShown)
        DebugSteps.click(copy)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals(prefs.notificationToken, clipboard.primaryClip!!.getItemAt(0).text.toString())
        DebugSteps.click(info.requireView().findViewById(DebugSteps.id("btnUpdateToken")))
        DebugSteps.waitUntil("a new token") { field.editText!!.text.let { it.isNotEmpty() && it.toString() != prefs.notificationToken } }
    }
}
