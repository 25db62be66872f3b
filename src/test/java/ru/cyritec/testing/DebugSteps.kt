package ru.cyritec.testing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.devices.data.api.DevicesAPI
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Steps of the debug-menu tests: open the debug screens as the app does and wait for results. */
object DebugSteps {
    const val DEBUG_ACTIVITY = "ru.cyritec.debug.presentation.main.DebugActivity"

    /** Idles the main looper until [done] holds (work on IO threads posts back), up to 10 s. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The debug menu as the debug button opens it. */
    fun openDebugMenu(): FragmentActivity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), DEBUG_ACTIVITY)
        val activity = start(intent).get() as FragmentActivity
        waitUntil("debug menu") { top(activity)?.javaClass?.simpleName == "DebugMenuFragment" }
        return activity
    }

    /** The screen as the system brings it back after ending the process: a new activity from its saved state. */
    fun restore(activity: FragmentActivity): FragmentActivity {
        val saved = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
        return Robolectric.buildActivity(activity.javaClass, activity.intent).setup(saved).get()
    }

    fun top(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible || it.isAdded }

    /** Taps a debug-menu button and waits for the screen it routes to. */
    fun openFromMenu(activity: FragmentActivity, buttonId: String, screen: String): Fragment {
        click(activity.findViewById(id(buttonId)))
        waitUntil(screen) { top(activity)?.javaClass?.simpleName == screen && top(activity)?.view != null }
        return top(activity)!!
    }

    fun id(name: String): Int {
        val app = RuntimeEnvironment.getApplication()
        return app.resources.getIdentifier(name, "id", app.packageName)
    }

    /**
     * Clicks once. The app's buttons drop a click that comes within their debounce time (up to
     * 1.2 s) of the last one or of the device's start, so the clock moves on first.
     */
    fun click(view: View) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Lays out a list, scrolling through it, and returns the row that shows [text]. */
    fun row(list: RecyclerView, text: String): View? {
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                if (texts(child).any { it.contains(text) }) return child
            }
        }
        return null
    }
}

/** The choices of the selector sheet that [screen] has just opened. */
fun DebugSteps.sheetList(screen: Fragment): RecyclerView {
    waitUntil("selector sheet") { screen.childFragmentManager.findFragmentByTag("SelectorSheetFragment")?.view != null }
    return screen.childFragmentManager.findFragmentByTag("SelectorSheetFragment")!!.requireView()
        .findViewById(id("rvSelections"))
}

/** A call the app makes without signing in: the bank answers 401, which the app reports. */
fun DebugSteps.unauthorizedDevicesCall() {
    val client = KodeinDI.appDi.direct.instance<NetworkClient>()
    runCatching { runBlocking { client.getClientSingle(DevicesAPI::class.java, true).getDevices() } }
}
