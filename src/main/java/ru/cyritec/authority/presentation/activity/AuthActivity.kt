/*
 * Hosts the authentication and password-restore screens in one navigation host, with its own DI
 * container built on the app-wide one. Back presses are routed by the type of the last fragment:
 * root screens close the task, and most others run their own close logic. Activity and permission
 * results are passed to every fragment. The root screen is reset through openMainAuthScreen or
 * openPinBiometricScreen, which pass along any login to prefill.
 */
package ru.cyritec.authority.presentation.activity

import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.ActivityAuthBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.versionModule
import ru.cyritec.authority.presentation.fragment.auth.ChangePasswordFragment
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinConfirmFragment
import ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment
import ru.cyritec.authority.presentation.fragment.auth.SignInByCodeFragment
import ru.cyritec.authority.presentation.fragment.auth.UseBiometricFragment
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthFragment
import ru.cyritec.authority.presentation.fragment.auth.two_step.block.AccessBlockedFragment
import ru.cyritec.authority.presentation.fragment.psw.AccessCompleteFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreLoginFragment
import ru.cyritec.authority.presentation.fragment.psw.RestoreSetPswFragment
import ru.cyritec.authority.presentation.fragment.update.CheckVersionFragment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.mobile.kit.ui.activity.applyGradientBackground
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient

class AuthActivity : BaseNavActivity(), DIAware {

    /**
     * Top system-bar inset in pixels, set by the insets listener in onCreate. It stays 0 until
     * insets are first dispatched.
     */
    var topInset = 0
        private set

    /**
     * Built lazily on first access, extending the app-wide container so its bindings stay visible,
     * then adding the bindings of versionModule and authPageModule.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(versionModule)
        import(authPageModule)
    }

    private val binding: ActivityAuthBinding by viewBinding(ActivityAuthBinding::bind)
    override val navId: Int = R.id.nav_base_host_fragment

    /**
     * Also called after leaving RestoreLoginFragment, to put the gradient status bar back.
     */
    fun initStatusBar(gradient: Boolean = true) {
        initStatusBarGradient(gradient, android.R.color.transparent, R.color.white_second)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment from fragments gets the result, not only the one that started the
        // request. Each fragment must ignore request codes it does not own.
        fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun onBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onBackPressed() {
        // Back behaviour is chosen by the last fragment in fragments. Root screens close the
        // whole task instead of popping.
        when (val topFragment = fragments.lastOrNull()) {
            is MainSignFragment -> {
                // MainSignFragment and CheckVersionFragment are root screens, so back closes every
                // activity of the task.
                finishAffinity()
            }
            is CheckVersionFragment -> {
                finishAffinity()
            }
            is AccessCompleteFragment -> {
                // Back runs the fragment's openAuth instead of popping to the earlier restore
                // steps.
                topFragment.openAuth()
            }
            is RestoreCodeFragment -> {
                topFragment.closeScreen()
            }
            is RestoreSetPswFragment -> {
                topFragment.closeScreen()
            }
            is ShortPinConfirmFragment -> {
                topFragment.closeScreen()
            }
            is SignInByCodeFragment -> {
                // Sign-in by code is left by resetting the root to the main auth screen, not by
                // popping.
                openMainAuthScreen()
            }
            is UseBiometricFragment -> {
                topFragment.closeScreen()
            }
            is TwoStepAuthFragment -> {
                topFragment.closeScreen()
            }
            is AccessBlockedFragment -> {
                topFragment.closeScreen()
            }
            is ChangePasswordFragment -> {
                topFragment.closeScreen()
            }
            is RestoreLoginFragment -> {
                // The pop below runs at once, and the gradient status bar is restored 250 ms
                // later, after the pop has gone through.
                delayAction(250) {
                    initStatusBar(true)
                }
                onBackPressedDispatcher.onBackPressed()
            }
            is ShortPinEnterFragment -> {
                // Back on PIN entry asks about logging out instead of leaving the screen.
                topFragment.openLogOutDialog(true)
            }
            else -> {
                // Unlisted fragments and an empty fragment list fall back to the dispatcher's
                // default handling.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before binding is first read below, since viewBinding binds to
        // the existing content view.
        setContentView(R.layout.activity_auth)

        applyGradientBackground()
        // Remember the top system bar inset and consume the insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, windowInset ->
            val insets = windowInset.getInsets(WindowInsetsCompat.Type.systemBars())
            // Updated on every insets dispatch, for example after rotation or a change in bar
            // visibility.
            topInset = insets.top

            // Consumed insets are not passed on to child views, so they add no system-bar padding
            // themselves, and screens can read topInset instead.
            WindowInsetsCompat.CONSUMED
        }

        addDebugButton()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // As with activity results, every fragment sees every permission result and must check
        // requestCode.
        fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The root gets the login to prefill (MainActivity passes it after a logout). The empty let
     * discards setRootScreen's result so both open helpers return Unit.
     */
    private fun openRootScreen(@IdRes screenId: Int) = setRootScreen(
        screenId,
        R.navigation.auth_navigation,
        bundleOf(PREFILL_LOGIN_ARG to intent.getStringExtra(PREFILL_LOGIN_ARG))
    ).let {}

    /**
     * Replaces the navigation root with the main sign-in screen. SignInByCodeFragment's back press
     * uses this.
     */
    fun openMainAuthScreen() = openRootScreen(R.id.navigation_main_auth)

    /**
     * Same reset, but with PIN entry as the root.
     */
    fun openPinBiometricScreen() = openRootScreen(R.id.navigation_short_pin_enter)

    companion object {
        // The same key reads the intent extra and names the root fragment argument, so a missing
        // extra gives a null login argument.
        const val PREFILL_LOGIN_ARG = "login"
        const val RETURN_ARG = "navigationId"

        const val LAUNCH_LOGIN = 1
        const val LAUNCH_MAIN = 2
        const val LAUNCH_PIN = 3
    }
}
