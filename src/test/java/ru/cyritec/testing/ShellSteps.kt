package ru.cyritec.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.main_page.R
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.mobile.ui.main.MainActivity

/** Steps of the main page shell's tests (tabs, switcher, Other tab, profile). */
object ShellSteps {
    /**
     * Polls until [done] holds, moving the main looper's clock on by 100 ms a turn: the shell shows
     * itself only after its first-load progress has run at least 4 s (MainPageActivity.showHideFirstProgress).
     */
    fun settle(what: String, shown: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; shown: ${shown()}" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The app's start after a login: MainActivity, whose login result (navigationId 2) opens the main page. */
    class Session(val main: MainActivity, val page: MainPageActivity, val pageIntent: Intent) {
        /** The started Activity of [cls] that MainActivity launched for a result. */
        fun next(cls: Class<*>) = AuthSteps.await("start of ${cls.simpleName}") {
            generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == cls.name }
        }

        /** Hands the main page's result back to MainActivity, as the system does when it finishes. */
        fun returnFromPage() = shadowOf(main).receiveResult(pageIntent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    /** Signs in, opens the main page as MainActivity does, picks [company] and waits for the shell's bottom tabs. */
    fun openCompany(company: String): Session {
        AuthSteps.deviceId()
        ru.cyritec.base.data.storage.KeystoreManagerAuthorise.clearAllAuthorise()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val auth = AuthSteps.await("MainActivity opens login") {
            generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == AuthActivity::class.java.name }
        }
        SignIn.signIn()
        // What the login screen returns once signed in (C2RootNavigationTest walks that screen).
        shadowOf(main).receiveResult(auth.intent, Activity.RESULT_OK, Intent().putExtra("navigationId", 2))
        val pageIntent = AuthSteps.await("MainActivity opens the main page") {
            generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == MainPageActivity::class.java.name }
        }.intent
        val page = Robolectric.buildActivity(MainPageActivity::class.java, pageIntent).setup().get()
        val shown = { MainPageSteps.tree(page.window.decorView) }
        val list = { page.findViewById<RecyclerView>(R.id.rvMain) }
        settle("the company list", shown) { list()?.let { MainPageSteps.viewWithText(it, company) } != null }
        var row: View = MainPageSteps.viewWithText(list(), company)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        MainPageSteps.click(row.findViewById(R.id.vMain))
        settle("the bottom tabs", shown) { page.findViewById<View>(R.id.other)?.isShown == true }
        return Session(main, page, pageIntent)
    }

    /** The resumed fragment of [type] anywhere under the main page's fragments. */
    fun <F : Fragment> MainPageActivity.shownFragment(type: Class<F>): F? {
        fun find(list: List<Fragment>): F? = list.firstNotNullOfOrNull {
            it.takeIf { f -> type.isInstance(f) && f.isResumed && f.view != null }?.let(type::cast) ?: find(it.childFragmentManager.fragments)
        }
        return find(supportFragmentManager.fragments)
    }
}
