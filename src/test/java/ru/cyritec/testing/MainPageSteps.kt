package ru.cyritec.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/** Steps shared by the main page / accounts / cards / rates job tests. */
object MainPageSteps {
    /** Polls (main looper idled, IO threads given time) until [done] holds, up to 10 s. */
    fun waitUntil(what: String, shown: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; shown: ${shown()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(30)
        }
        ShadowLooper.idleMainLooper()
    }

    /** A user's tap: some time has passed since the screen opened (the app's click listeners debounce by uptime). */
    fun click(v: View) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        check(v.performClick()) { "no click listener on $v" }
        ShadowLooper.idleMainLooper()
    }

    /** Texts of the shown TextViews under [root] (dialogs are other roots: pass their decor view). */
    fun texts(root: View): List<String> = Scroll.texts(root, ::shownTexts)

    private fun shownTexts(root: View): List<String> = buildList {
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The view tree under [v], one line a view (for a failure's message). */
    fun tree(v: View, depth: Int = 0): String = buildString {
        append("  ".repeat(depth)).append(v.javaClass.simpleName).append(' ')
            .append(runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")).append(' ')
            .append("${v.width}x${v.height} vis=${v.visibility}").append(if (v is TextView) " '${v.text}'" else "").append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) append(tree(v.getChildAt(i), depth + 1))
    }

    /** The shown view under [root] whose text is [text]. */
    fun viewWithText(root: View, text: String): View? = Scroll.find(root) { shownWithText(root, text) }

    private fun shownWithText(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shownWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }
}
