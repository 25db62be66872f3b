/*
 * Builds the four pages of a ViewPager2 hosted by MainSignFragment and records each created
 * fragment by position, so the host can reach it through getFragment. The first page depends on
 * stored sign-in state: it is a code-based sign-in screen when a user id is stored and a PIN
 * exists, and otherwise a sign-in screen seeded with the host's "login" argument. The other three
 * pages receive the host fragment itself.
 */
package ru.cyritec.authority.presentation.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.kodein.di.instance

import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.fragment.auth.OtherMainFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInByCodeFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInFragment
import ru.cyritec.authority.presentation.fragment.qr.QrScannerFragment
import ru.cyritec.authority.presentation.fragment.sign.SignsFragment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs

class MainPageAdapter(private val parent: MainSignFragment) : FragmentStateAdapter(parent) {

    private val prefs: Prefs by KodeinDI.appDi.instance()

    /**
     * createFragment fills this through openFragment. A recreated page overwrites the entry for
     * its position, and a position not yet created gives null from getFragment.
     */
    private val fragments: HashMap<Int, Fragment> = HashMap()

    companion object {
        private const val SIZE_MENU = 4

        const val SIGN_IN = 0
        const val MOBILE_SIGN = 1
        const val QR = 2
        const val OTHER = 3
    }

    /**
     * For example, if a user id is stored but no PIN exists, the second branch shows
     * SignInFragment with the host's login argument. That argument is null when the host has no
     * arguments.
     */
    private fun initFirstScreen(): Fragment = when {
        prefs.isNotExistUserId() ->
            openFragment(SIGN_IN, SignInFragment.newInstance(parent.arguments?.getString("login")))
        prefs.isExistUserId() && !KeystoreManagerAuthorise.existPin() ->
            openFragment(SIGN_IN, SignInFragment.newInstance(parent.arguments?.getString("login")))
        prefs.isExistUserId() && KeystoreManagerAuthorise.existPin() ->
            openFragment(SIGN_IN, SignInByCodeFragment.newInstance())
        else -> openFragment(SIGN_IN, SignInFragment.newInstance(parent.arguments?.getString("login")))
    }

    private fun openFragment(
        position: Int,
        fragment: Fragment
    ): Fragment {
        // The fragment is stored before it is returned, so getFragment sees it as soon as the
        // pager has asked for that page.
        fragments[position] = fragment
        return fragment
    }

    override fun createFragment(position: Int) =
        when (position) {
            // getItemCount fixes four pages.
            SIGN_IN -> initFirstScreen()
            MOBILE_SIGN -> openFragment(MOBILE_SIGN, SignsFragment.newInstance(parent))
            QR -> openFragment(QR, QrScannerFragment.newInstance(parent))
            else -> openFragment(OTHER, OtherMainFragment.newInstance(parent))
        }

    fun getFragment(position: Int) = fragments[position]

    override fun getItemCount() = SIZE_MENU
}
