/*
 * Starts MainActivity under Robolectric, takes the intent it started for result and builds
 * AuthActivity from it. It then waits, at most ten seconds of wall time, until no child fragment
 * is the version-check fragment, and gives up quietly when time runs out. Then it prints the
 * activity, every fragment in nesting order and the visible texts, and saves the decor view as
 * target/start-screen.png.
 */
package ru.cyritec.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.cyritec.testing.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.testing.BankStand
import java.io.File

/**
 * The README's start command: App from the manifest, then the auth screen, with the bank stand-in
 * running: MainActivity opens the auth screen. Prints what the screen shows and saves it as a PNG.
 * Run: mvn -q test -Dtest=ShowStartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowStartScreen {
    @Test
    fun show() {
        val server = BankStand.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs MainActivity's posted start-up work, so its launch of the auth screen is
        // recorded before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(AuthActivity::class.java, next).setup().visible().get()
        // The start-up version check asks the bank, then moves on to the login screen.
        val deadline = System.currentTimeMillis() + 10_000
        // Only fragments one level down, in the child managers of the top fragments, are searched
        // for the version check; each pass idles the main looper and sleeps 50 ms so background
        // work can post its results.
        while (System.currentTimeMillis() < deadline && activity.supportFragmentManager.fragments
                .flatMap { it.childFragmentManager.fragments }.any { it.javaClass.simpleName == "CheckVersionFragment" }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // A width of 0 means the window was never laid out; measuring exactly to the display size
        // and laying out gives the picture real dimensions.
        if (root.width == 0) {
            val metrics = activity.resources.displayMetrics
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        println("Activity: " + activity.javaClass.name)
        if (activity is FragmentActivity) {
            fragments(activity.supportFragmentManager.fragments).forEach { println("Fragment: " + it.javaClass.name) }
        }
        texts(root).forEach { println("Text: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
        server.stop()
    }

    /**
     * Depth first, each fragment listed before its own children.
     */
    private fun fragments(list: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // A shown TextView gives its text, or its hint when the text is blank; it gives nothing
        // when both are missing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
