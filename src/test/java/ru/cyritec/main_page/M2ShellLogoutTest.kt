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
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/**
 * M2 (and C2's logout half): the opened company's shell shows the bottom tabs that the feature flags
 * give, with the user's roles loaded from the bank; Other -> logout -> confirm wipes the session and
 * MainActivity opens the login with the login prefilled.
 */
@RunWith(AppTestRunner::class)
class M2ShellLogoutTest {
    @Test
    fun shellShowsTabsAndRolesAndLogoutReturnsToThePrefilledLogin() {
        val server = BankStand.start()
        try {
            val session = ShellSteps.openCompany("ООО \"Лютик\"")
            val page = session.page
            val shown = { tree(page.window.decorView) }
            // SBP registration is on: the products tab is there (menu main_bottom).
            assertEquals(listOf("Home", "Products", "Create", "Other"),
                listOf(R.id.home, R.id.product, R.id.create, R.id.other).map { texts(page.findViewById<View>(it)).last() })
            val prefs by KodeinDI.appDi.instance<Prefs>()
            ShellSteps.settle("the roles", shown) { prefs.getRole() == RoleUser.SIGN_WITHOUT_KEY }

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
            server.stop()
        }
    }
}
