/*
 * Launcher activity that routes between the auth screen, the main page and a return to the auth
 * screen using NavVM's navigationLD codes: 1 goes to login, 2 to the main page, 3 clears auth
 * state and restarts this activity. Results from the auth and main page activities feed a new code
 * back into the view model through their "navigationId" extra, which closes the loop. While the
 * main page is open, a local broadcast receiver waits for a nav-to-pin action and triggers that
 * restart. A separate state stream from NavVM opens the PayControl transaction list or the login
 * screen.
 */
package ru.cyritec.mobile.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.activity.AccessCheckActivity
import ru.cyritec.base.util.BroadcastActions
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.mobile.R
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class MainActivity : AppCompatActivity(), AccessCheckActivity, DIAware {
    /**
     * The container is built lazily on first use and extends the app-wide KodeinDI container,
     * which the prefs delegate resolves from.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
    }

    override val diContext: DIContext<*>
        get() = super.diContext

    override val diTrigger: DITrigger?
        get() = null

    private val prefs: Prefs by instance()

    private val viewModel: NavVM by lazy { ViewModelProvider(this).get(NavVM::class.java) }

    private var loginPrefilled: String? = null

    /**
     * Both launchers are registered during field initialisation because registerForActivityResult
     * must be called before the activity is started.
     */
    private val createAuthActivityLauncher: ActivityResultLauncher<String?> =
        registerForActivityResult(AuthActivityContract()) { intent -> intent?.let { viewModel.setNavDest(getPage(it)) } }

    private val createMainActivityLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(MainActivityContract()) { intent -> intent?.let { viewModel.setNavDest(getPage(it)); loginPrefilled = getPrefilledLogin(it) } }

    /**
     * A missing intent or extra falls back to 1, so a result without "navigationId" sends the user
     * back to login.
     */
    private fun getPage(data: Intent?) = data?.getIntExtra("navigationId", 1) ?: 1
    private fun getPrefilledLogin(data: Intent?) = data?.getStringExtra("login")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The launch intent is passed to the view model for deeplink handling before any
        // navigation starts.
        viewModel.handleDeeplink(intent)
        supportActionBar?.hide()
        // Setting 1 on every creation makes the observer below launch the auth screen first.
        this.viewModel.setNavDest(1)
        // Codes other than 1, 2 or 3 are ignored.
        viewModel.navigationLD.observe(this) {
            when (it) {
                1 -> {
                    navToLogin()
                }
                2 -> {
                    navToMain()
                }
                3 -> {
                    navToPin()
                }
            }
        }

        viewModel.getState().observe(this) {
            when (it) {
                is MainState.ShowTransaction -> {
                    showTransactionsScreen(it.userId)
                }
                is MainState.ShowTransactionDelay -> {
                    // The delay is in milliseconds on a Handler for the current thread's looper;
                    // the post is not tied to this activity's lifecycle.
                    Handler().postDelayed({showTransactionsScreen(it.userId) }, it.timeDelay)
                }
                is MainState.ShowLogin -> {
                    navToLogin()
                }
                // NavVM's state starts as null: nothing to show yet
                null -> Unit
            }
        }
    }

    private fun navToLogin() {
        createAuthActivityLauncher.launch(loginPrefilled)
    }

    private fun navToMain() {
        // The receiver is registered before the main page launches, so a nav-to-pin broadcast sent
        // while it is open reaches onNavigationBroadcastReceive.
        registerLocalReceiver()
        createMainActivityLauncher.launch(Intent())
    }

    private fun navToPin() {
        // Auth state is cleared before the restart, so the following auth flow starts from
        // scratch.
        KeystoreManagerAuthorise.clearAuthState()
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The extra marks the new intent so onNewIntent can tell it apart from a deeplink and go
        // to the auth screen.
        intent.putExtra(PARAM_TO_PIN_SCREEN, true)
        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            if (DeeplinkUtil.isDeeplink(intent)) {
                // The second argument marks the deeplink as arriving while the activity already
                // exists; login is then launched directly.
                viewModel.handleDeeplink(intent, true)
                return navToLogin()
            }

            if (intent.getBooleanExtra(PARAM_TO_PIN_SCREEN, false)) {
                navToLogin()
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            onNavigationBroadcastReceive()
        }
    }

    private fun onNavigationBroadcastReceive() {
        // The broadcast is acted on only while the main page destination (2) is current;
        // unregistering first keeps a repeated broadcast from restarting the activity twice.
        if (viewModel.navigationLD.value == 2) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
            navToPin()
        }
    }

    private fun registerLocalReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver,
            BroadcastActions.navToPinActionIntentFilter
        )
    }

    override fun onDestroy() {
        // The receiver is also removed here, covering the case where the activity is destroyed
        // while the main page is still open.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun showTransactionsScreen(userId:String) {
        startActivity(PayControlActivity.getListIntent(this, userId))
    }

    companion object {
        private const val PARAM_TO_PIN_SCREEN ="paramToPinScreen"
    }
}
