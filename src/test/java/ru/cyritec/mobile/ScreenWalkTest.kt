/*
 * Drives the app's start-up flow under Robolectric by simulated touches, from MainActivity through
 * the auth activity to the main page, its bottom tabs and the logout dialog. Activities that the
 * app starts are not launched by Robolectric, so the walk takes each recorded intent and builds
 * the next activity from it by hand. Each screen goes through look, which lays it out, prints its
 * view tree, saves a numbered picture and checks that the named controls lie fully on screen. Each
 * step goes through touch, which checks the control again and sends a down and up pair to the
 * window root at the control's centre. The shot counter numbers pictures in call order, so file
 * names sort in walk order.
 */
package ru.cyritec.mobile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.auth.UseBiometricFragment
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import java.io.File
import java.time.Duration
import ru.cyritec.authority.R as AuthR
import ru.cyritec.main_page.R as MainR

/**
 * The screens on a phone of 360 x 740 dp, walked from the start by touch: login, PIN and its confirmation,
 * the biometric offer, the company list, the bottom tabs and the Other tab. Each control that the walk
 * names must be on the screen with a size, and a touch on its middle, sent through the window, must reach it
 * (the next screen follows). Prints each shown view's place and size and saves a picture of each screen
 * under target/walk/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    @Test
    fun walkFromTheStartByTouch() {
        // The server is stopped in the finally block, so it also stops when an await or check
        // fails partway.
        val server = BankStand.start()
        try {
            AuthSteps.deviceId()
            // Saved authorisation is cleared before MainActivity is built, so the walk starts with
            // none.
            ru.cyritec.base.data.storage.KeystoreManagerAuthorise.clearAllAuthorise()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Each call to nextStartedActivityForResult takes an entry off Robolectric's queue, so
            // entries for other classes are dropped while searching; the block yields null until
            // an entry naming cls turns up.
            fun next(cls: Class<*>) = AuthSteps.await("start of ${cls.simpleName}") {
                generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == cls.name }
            }
            val authStart = next(ru.cyritec.authority.presentation.activity.AuthActivity::class.java)
            // Building AuthActivity from the recorded intent gives it the extras MainActivity put
            // there.
            val auth = Robolectric.buildActivity(ru.cyritec.authority.presentation.activity.AuthActivity::class.java, authStart.intent).setup().get()

            auth.awaitFragment<SignInFragment>()
            val tabs = intArrayOf(AuthR.id.btnSingIn, AuthR.id.btnSingMobile, AuthR.id.btnQr, AuthR.id.btnOther)
            look(auth, "login", AuthR.id.edtLogin, AuthR.id.edtPassword, AuthR.id.btnLogin, AuthR.id.txtRestore, AuthR.id.txtDemo, *tabs)
            val pages = auth.findViewById<androidx.viewpager2.widget.ViewPager2>(AuthR.id.vpMain)
            // The pager index before the touch; the More page counts as reached as soon as
            // currentItem differs from it.
            val signInPage = pages.currentItem
            touch(auth, AuthR.id.btnOther)
            AuthSteps.await("the More page") { pages.currentItem.takeIf { it != signInPage } }
            look(auth, "login-more", *tabs)
            touch(auth, AuthR.id.btnSingIn)
            auth.awaitFragment<SignInFragment>()
            // type touches the field first, so the field must be on screen and reachable before
            // its text is set.
            type(auth, AuthR.id.edtLogin, "user")
            type(auth, AuthR.id.edtPassword, "Passw0rd!")
            touch(auth, AuthR.id.btnLogin)

            val keys = intArrayOf(AuthR.id.button0, AuthR.id.button1, AuthR.id.button2, AuthR.id.button3, AuthR.id.button4,
                AuthR.id.button5, AuthR.id.button6, AuthR.id.button7, AuthR.id.button8, AuthR.id.button9)
            // Both PIN screens take the same four digits through the same ten keys, whose array
            // index equals the digit: the character '3' minus '0' is 3, which picks button3. The
            // fragment is awaited again before each digit, so every key press waits for the screen
            // of that step.
            for ((name, type) in listOf("pin" to ShortPinEnterFragment::class.java, "pin-confirm" to ShortPinConfirmFragment::class.java)) {
                auth.awaitFragment(type)
                look(auth, name, *keys)
                "1397".forEach { auth.awaitFragment(type); touch(auth, keys[it - '0']) }
            }
            // The block gives true once auth is finishing, the offer fragment once it is shown, or
            // null otherwise, since runCatching turns a failed awaitFragment into null; so offer
            // != true means the offer was found.
            val offer = AuthSteps.await("biometric offer or finish") {
                if (auth.isFinishing) true else runCatching { auth.awaitFragment(UseBiometricFragment::class.java) }.getOrNull()
            }
            if (offer != true) {
                look(auth, "biometric-offer", AuthR.id.tvTuneLater)
                touch(auth, AuthR.id.tvTuneLater)
            }
            AuthSteps.await("login done") { auth.isFinishing.takeIf { it } }
            // The auth activity's result code and intent are handed to main by hand; main can then
            // start MainPageActivity, whose intent next picks up.
            shadowOf(main).receiveResult(authStart.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)

            val page = Robolectric.buildActivity(MainPageActivity::class.java, next(MainPageActivity::class.java).intent).setup().get()
            val shown = { MainPageSteps.tree(page.window.decorView) }
            ShellSteps.settle("the company list", shown) {
                page.findViewById<RecyclerView>(MainR.id.rvMain)?.let { MainPageSteps.viewWithText(it, "ООО \"Лютик\"") } != null
            }
            look(page, "companies", MainR.id.rvMain)
            // The text match can be a view nested inside a list row; climbing parents until the
            // parent is the RecyclerView gives the row's item view, and its vMain is what gets
            // touched.
            var row: View = MainPageSteps.viewWithText(page.findViewById(MainR.id.rvMain), "ООО \"Лютик\"")!!
            while (row.parent !is RecyclerView) row = row.parent as View
            touch(row.findViewById(MainR.id.vMain))
            ShellSteps.settle("the bottom tabs", shown) { page.findViewById<View>(MainR.id.other)?.isShown == true }
            // Only bottom tabs that are shown are kept, so a tab hidden on this page is neither
            // checked nor touched.
            val bottom = listOf(MainR.id.home, MainR.id.product, MainR.id.create, MainR.id.other).filter { page.findViewById<View>(it)?.isShown == true }
            look(page, "home", *bottom.toIntArray())
            val bar = page.findViewById<ru.cyritec.mobile.kit.ui.navbar.RoundNavigationView>(MainR.id.navBar)
            for (tab in bottom) {
                touch(page, tab)
                // A tab counts as selected when the bar's selectId equals the index the bar gives
                // for that tab's id.
                ShellSteps.settle("tab " + page.resources.getResourceEntryName(tab), shown) { bar.selectId == bar.getIndexForId(tab) }
                look(page, "tab-" + page.resources.getResourceEntryName(tab), *bottom.toIntArray())
            }
            ShellSteps.settle("the Other tab", shown) { page.shownFragment(OtherInfoFragment::class.java)?.view != null }
            look(page, "other", MainR.id.cvProfile, MainR.id.clAboutContainer, MainR.id.clCallContainer, MainR.id.cvLogout)
            touch(page, MainR.id.cvLogout)
            // Only a dialog that is showing counts. Its decor view goes through the root version
            // of look, so every clickable view in the dialog must be on screen.
            val dialog = AuthSteps.await("the logout question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            look(dialog.window!!.decorView, "logout-dialog")
        } finally {
            server.stop()
        }
    }

    /**
     * Picture counter, raised before each save: the first picture is 01-login.png.
     */
    private var shot = 0

    /** Lays the screen out, prints each shown view and saves a picture; each of [ids] must be shown, with a size, on the screen. */
    private fun look(activity: Activity, name: String, vararg ids: Int) {
        // The activity screen is drawn with controls = false, so only the listed ids are checked,
        // not every clickable view; an id that is missing from the screen fails with its resource
        // name.
        look(activity.window.decorView, name, controls = false)
        ids.forEach { onScreen(activity.findViewById(it) ?: error("$name: no view ${activity.resources.getResourceEntryName(it)}")) }
    }

    /** The same for a window's [root] (a dialog's): each control in it that listens to taps must be on the screen, with a size. */
    private fun look(root: View, name: String, controls: Boolean = true) {
        // Idling runs pending layout and posted work before the tree is printed and drawn.
        ShadowLooper.idleMainLooper()
        val out = StringBuilder("== $name\n")
        dump(root, 0, out)
        print(out)
        File("target/walk").mkdirs()
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out root still gives a
        // 1 x 1 picture.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/walk/%02d-%s.png".format(++shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (controls) controls(root).forEach { onScreen(it) }
    }

    /**
     * Depth first: a view that is not shown drops its whole subtree, and a view with a click
     * listener is taken without searching its children.
     */
    private fun controls(v: View): List<View> = when {
        !v.isShown -> emptyList()
        v.hasOnClickListeners() -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { controls(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Messages name the view by its resource entry, or by toString when it has no id.
     */
    private fun onScreen(v: View): Rect {
        val what = if (v.id != View.NO_ID) v.resources.getResourceEntryName(v.id) else v.toString()
        // With immediate set, scrolling ancestors bring the whole view into sight before it is
        // measured.
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        ShadowLooper.idleMainLooper()
        check(v.isShown) { "$what is not shown" }
        check(v.width > 0 && v.height > 0) { "$what is ${v.width}x${v.height} px" }
        val seen = Rect()
        val screen = Rect(0, 0, v.rootView.width, v.rootView.height)
        // The visible part must match the view's full size and lie inside the root, so a 100 x 48
        // control clipped to 100 x 30 by its scroll parent fails. The returned rectangle gives
        // touch its centre.
        check(v.getGlobalVisibleRect(seen) && seen.width() == v.width && seen.height() == v.height && screen.contains(seen)) {
            "$what is off the screen: $seen of ${v.width}x${v.height} on $screen"
        }
        return seen
    }

    private fun touch(activity: Activity, id: Int) = touch(activity.findViewById<View>(id))

    /** A finger on the middle of [v], sent through its window: a control that is covered gets none. */
    private fun touch(v: View) {
        val at = onScreen(v)
        // Two seconds pass on the clock before each touch, so successive touches are spaced apart
        // in uptime.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down at t and up 50 ms later at the same point; dispatched from the root view, so a
            // view covering the control receives it instead.
            val e = MotionEvent.obtain(t, t + if (action == MotionEvent.ACTION_UP) 50 else 0, action, at.exactCenterX(), at.exactCenterY(), 0)
            v.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        ShadowLooper.idleMainLooper()
    }

    private fun type(activity: Activity, id: Int, text: String) {
        touch(activity, id)
        // The text is set directly once the field has been touched, without key events.
        activity.findViewById<EditText>(id).setText(text)
    }

    /**
     * Views that are not VISIBLE are skipped with their subtrees. Each line is indented two spaces
     * per depth and holds the class, the id name (empty when the lookup fails), the screen
     * position and size, "hidden" when no part is visible, and up to 40 characters of text with
     * newlines flattened.
     */
    private fun dump(v: View, depth: Int, out: StringBuilder) {
        if (v.visibility != View.VISIBLE) return
        val r = Rect()
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        out.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(' ')
            .append(if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else "")
            .append(" [${loc[0]},${loc[1]} ${v.width}x${v.height}]")
            .append(if (v.getGlobalVisibleRect(r)) "" else " hidden")
            .append(if (v is TextView && v.text.isNotEmpty()) " '${v.text.toString().take(40).replace('\n', ' ')}'" else "")
            .append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
    }
}
