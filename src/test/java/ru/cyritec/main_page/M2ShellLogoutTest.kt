package ru.cyritec.main_page

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.texts
import ru.cyritec.testing.MainPageSteps.tree
import ru.cyritec.testing.PayControlSteps
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.testing.ShellSteps
import pcstub.PayControlServer
import ru.cyritec.testing.ShellSteps.shownFragment

/**
 * M2 (and C2's logout half): the opened company's shell shows the bottom tabs that the feature flags
 * give, with the user's roles loaded from the bank and the home badge for the key's transactions to confirm; Other -> logout -> confirm wipes the session and
 * MainActivity opens the login with the login prefilled.
 */
@RunWith(AppTestRunner::class)
class M2ShellLogoutTest {
    @Test
    fun shellShowsTabsAndRolesAndLogoutReturnsToThePrefilledLogin() {
        val server = BankStand.start()
        val pc = PayControlServer.start(0)
        try {
            // The user's PayControl key holds a transaction to confirm: the home tab's badge.
            val keyId = PayControlSteps.givenKey(pc, "m2-user", "Ключ", "135790")
            pc.createTransaction("bank", keyId, "Платёжное поручение № 5 на 100,00 RUB", null, null)
            val session = ShellSteps.openCompany("ООО \"Лютик\"")
            val page = session.page
            val shown = { tree(page.window.decorView) }
            // SBP registration is on: the products tab is there (menu main_bottom).
            assertEquals(listOf("Home", "Products", "Create", "Other"),
                listOf(R.id.home, R.id.product, R.id.create, R.id.other).map { texts(page.findViewById<View>(it)).last() })
            val prefs by KodeinDI.appDi.instance<Prefs>()
            ShellSteps.settle("the roles", shown) { prefs.getRole() == RoleUser.SIGN_WITH_KEY }
            ShellSteps.settle("the home badge", shown) { page.findViewById<View>(R.id.home).findViewById<View>(R.id.badge)?.visibility == View.VISIBLE }
            assertEquals(View.GONE, page.findViewById<View>(R.id.other).findViewById<View>(R.id.badge).visibility)

            click(page.findViewById(R.id.other))
            ShellSteps.settle("the Other tab", shown) { page.shownFragment(OtherInfoFragment::class.java)?.view?.findViewById<View>(R.id.cvLogout)?.isShown == true }
            click(page.shownFragment(OtherInfoFragment::class.java)!!.requireView().findViewById(R.id.cvLogout))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            ShellSteps.settle("the logout question") { texts(dialog.window!!.decorView).contains(page.getString(R.string.exit_app)) }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            ShellSteps.settle("the main page to finish", shown) { page.isFinishing }
            assertTrue(TokenManager.getToken().isEmpty())
            session.returnFromPage()
            assertEquals("user", session.next(AuthActivity::class.java).intent.getStringExtra(AuthActivity.PREFILL_LOGIN_ARG))
        } finally {
            pc.stop()
            server.stop()
        }
    }

    /** Without SBP registration the company's shell has no products tab (menu main_bottom_old), and Create opens the document creation page. */
    @Test
    fun shellWithoutSbpRegistrationHasNoProductsTab() {
        val server = BankStand.start()
        try {
            server.state().setService(2, FeatureUtil.SBP_REGISTRATION, "Disabled")
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            assertEquals(null, page.findViewById<View>(R.id.product))
            assertEquals(listOf("Home", "Create", "Other"), listOf(R.id.home, R.id.create, R.id.other).map { texts(page.findViewById<View>(it)).last() })
            click(page.findViewById(R.id.create))
            // The pager's page 1 of the old order is the document creation.
            val pager = page.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpMain)
            ShellSteps.settle("the document creation page", { tree(page.window.decorView) }) { pager.currentItem == 1 }
            val pages = page.shownFragment(ru.cyritec.main_page.presentation.fragments.main.MainPageFragment::class.java)!!.childFragmentManager
            assertTrue(pages.findFragmentByTag("android:switcher:${pager.id}:1") is DocumentCreationFragment)
        } finally {
            server.stop()
        }
    }
}
