/*
 * Hosts the FX online screen: a toolbar with a two-tab navigation panel over one content
 * container, where the agreement, deal, history and error fragments are each added once and then
 * swapped by hiding and showing. Navigation runs through the view model's currentDestination
 * LiveData. Tab clicks, setupFragments and the reload handler set it, and observeViewModel passes
 * each value to changeFragment. changeFragment keeps the visible fragment's tag in
 * currentFragmentTag, and every swap uses that tag as the fragment to hide. Errors reroute to an
 * error fragment that is added up front, and a layout listener attached in onResume and removed in
 * onPause reports soft keyboard visibility back to the view model.
 */
package ru.cyritec.fx_online.presentation.activity

import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegate
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl
import ru.cyritec.base.util.applyTouchToHideKeyboard
import ru.cyritec.data_account.di.roleModule
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.databinding.ActivityFxBinding
import ru.cyritec.fx_online.di.fxModule
import ru.cyritec.fx_online.presentation.fragment.agreement.FxAgreementFragment
import ru.cyritec.fx_online.presentation.fragment.error.FxErrorFragment
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealFragment
import ru.cyritec.fx_online.presentation.fragment.history.FxHistoryFragment
import ru.cyritec.fx_online.testing.FxCustomTimeRuleSheet
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.utils.KeyboardUtils

/**
 * Implements OnKeyboardVisibilityListener so its own layout listener can call back into it.
 * Maintenance broadcast handling is delegated to MaintenanceReceiverDelegateImpl and tied to the
 * lifecycle in onCreate.
 */
class FxActivity :
    AppCompatActivity(),
    OnKeyboardVisibilityListener,
    DIAware,
    MaintenanceReceiverDelegate by MaintenanceReceiverDelegateImpl() {

    /**
     * Binds the view that setContentView installs, so it must not be read before onCreate has set
     * the layout.
     */
    private val binding by viewBinding(ActivityFxBinding::bind)

    /**
     * Built lazily on first access. It extends the app container with the role and FX modules, and
     * allowOverride = false makes a binding that clashes with an existing one fail when the
     * container is built instead of replacing it.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(roleModule, allowOverride = false)
        import(fxModule, allowOverride = false)
    }
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<AppCompatActivity>(this)

    /**
     * Resolved on first read from di, using this activity as the context set just above.
     */
    internal val viewModel by instance<FxActivityViewModel>()

    /**
     * Tag of the fragment currently shown in flContent. Null means nothing has been placed yet,
     * either on first start or after a reload reset, and it makes the agreement branch add a fresh
     * fragment.
     */
    private var currentFragmentTag: String? = null

    /**
     * Kept in a field so the same listener instance can be removed in onPause and added again in
     * onResume.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Observers are registered before initViews posts the first destination, and LiveData delivers
     * it once the activity is started. The enter event is logged on every onCreate, which includes
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fx)
        applyLightTheme()
        registerMaintenanceDelegate(this, lifecycle)
        applyTouchToHideKeyboard(binding.root)
        observeViewModel()
        initViews()
        viewModel.logEvent(LogEventRequestBody.enterFxOnline())
        addDebugButton()
    }

    override fun onPause() {
        super.onPause()
        // Child 0 of the content frame is the root of the inflated activity layout, which is the
        // same view the listener was attached to in onResume.
        findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0)
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches on each resume; setGlobalLayoutListener reuses the listener if it already
        // exists.
        findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0)
            ?.setGlobalLayoutListener(this)
    }

    /**
     * Called by the layout listener only when the estimated keyboard state flips.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        viewModel.setKeyboardShown(isVisible)
    }

    private fun initViews() {
        with(binding) {
            toolbar.apply {
                navigationPanel.apply {
                    setItems(
                        listOf(
                            getString(R.string.nav_transaction),
                            getString(R.string.nav_history),
                        ),
                        false,
                    )
                    // Tab 0 returns to whichever deal screen was last shown, agreement or
                    // exchange, as stored in currentDealDestination. Any other index opens
                    // history, sends the history analytics action and switches the toolbar
                    // background to the divider drawable.
                    setListener {
                        if (it == 0) {
                            viewModel.currentDestination.value = viewModel.currentDealDestination.value
                            appBarLayout.setBackgroundResource(R.color.toolbar_background)
                        } else {
                            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Fx.history)
                            viewModel.currentDestination.value = FRAGMENT_HISTORY
                            appBarLayout.setBackgroundResource(R.drawable.bg_toolbar_bottom_divider)
                        }
                    }
                }
                // Custom time rule test menu, shown only in the preprod build
                if ("prod" == "preprod") {
                    menu.clear()
                    inflateMenu(R.menu.menu_calendar)
                    setOnMenuItemClickListener {
                        if (supportFragmentManager.findFragmentByTag("TestFxCustomTimeRule") == null) {
                            val dialog = FxCustomTimeRuleSheet()
                            dialog.show(supportFragmentManager, "TestFxCustomTimeRule")
                            return@setOnMenuItemClickListener true
                        }
                        return@setOnMenuItemClickListener false
                    }
                }
                // The toolbar's navigation icon closes the whole activity.
                setNavigationOnClickListener { finish() }
            }
        }
        // The error fragment is added hidden up front because showError and the reload handler
        // only look it up by the "FX:Error" tag and never create it.
        val errorFrag = FxErrorFragment()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.flContent, errorFrag, "FX:Error")
            .hide(errorFrag)
            .commit()
        setupFragments()
        viewModel.currentDestination.postValue(FRAGMENT_AGREEMENT)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Locks or unlocks tab switching while the view model says so.
            lockNavPanel.observe(this@FxActivity) {
                binding.navigationPanel.setLocked(it)
            }
            currentDestination.observe(this@FxActivity) { changeFragment(it) }
            // Every emission, null included, unlocks the nav panel. Only a non-null error switches
            // to the error fragment, with the throwable passed along, and is then handed to
            // revertError.
            error.observe(this@FxActivity) {
                lockNavPanel.postValue(false)
                it?.let {
                    showError(it)
                    revertError()
                }
            }
            // The reload value names the tag to retry. "FX:History" swaps the error fragment back
            // to history. Any other non-null value rebuilds the deal side from scratch.
            reload.observe(this@FxActivity) {
                if (it == null) return@observe
                if (it == "FX:History") {
                    val fragments =
                        arrayOf(
                            supportFragmentManager.findFragmentByTag("FX:Error"),
                            supportFragmentManager.findFragmentByTag("FX:History")
                        )
                    // Both fragments must exist; otherwise the screen is left as it is.
                    if (fragments.all { f -> f != null }) {
                        // filterNotNull keeps array order, so current is the error fragment and
                        // next is history.
                        val (current, next) = fragments.filterNotNull()
                        (next as FxHistoryFragment).updateHistory()
                        supportFragmentManager
                            .beginTransaction()
                            .hide(current)
                            .show(next)
                            .commitAllowingStateLoss()
                        currentFragmentTag = "FX:History"
                    }
                } else {
                    // Reset path: remove the agreement and deal fragments, hide the error
                    // fragment, and clear the tag so the next agreement destination takes the
                    // fresh-add branch.
                    supportFragmentManager
                        .findFragmentByTag("FX:Agreement")
                        ?.let {
                            supportFragmentManager
                                .beginTransaction()
                                .remove(it)
                                .commitAllowingStateLoss()
                        }
                    supportFragmentManager
                        .findFragmentByTag("FX:ExchangeDeal")
                        ?.let {
                            supportFragmentManager
                                .beginTransaction()
                                .remove(it)
                                .commitAllowingStateLoss()
                        }
                    supportFragmentManager
                        .findFragmentByTag("FX:Error")
                        ?.let {
                            supportFragmentManager
                                .beginTransaction()
                                .hide(it)
                                .commit()
                        }
                    currentFragmentTag = null
                    // Clearing error first keeps changeFragment from rerouting straight back to
                    // the error screen. Setting reload to null re-enters this observer, which the
                    // null guard above then ignores.
                    viewModel.error.value = null
                    viewModel.reload.value = null
                    // Posts agreement. With currentFragmentTag now null, changeFragment adds a new
                    // FxAgreementFragment.
                    setupFragments()
                }
            }
        }
    }

    /**
     * A null destination is ignored. Each branch hides the fragment named by currentFragmentTag
     * and shows the target, then records the target's tag.
     */
    private fun changeFragment(destination: Int?) {
        destination ?: return
        KeyboardUtils.closeKeyboard(this)
        when (destination) {
            FRAGMENT_AGREEMENT -> {
                // While an error is pending, the target tag is recorded first so showError hides
                // that fragment and tells the error fragment where it came from. For example, a
                // pending error with agreement already added hides "FX:Agreement", and the error
                // fragment's from tag becomes "FX:Agreement". If the agreement fragment does not
                // exist yet, showError changes nothing.
                if (viewModel.error.value != null) {
                    currentFragmentTag = "FX:Agreement"
                    showError()
                    return
                }
                // First entry: nothing is shown yet, so the agreement fragment is added without
                // hiding anything.
                if (currentFragmentTag == null) {
                    val agreementFragment = FxAgreementFragment()
                    supportFragmentManager
                        .beginTransaction()
                        .add(R.id.flContent, agreementFragment, "FX:Agreement")
                        .show(agreementFragment)
                        .commit()
                    currentFragmentTag = "FX:Agreement"
                    viewModel.currentDealDestination.value = FRAGMENT_AGREEMENT
                    return
                }

                // Returning to an existing agreement fragment also re-runs checkRights on it after
                // the swap.
                val fragments =
                    arrayOf(
                        supportFragmentManager.findFragmentByTag(currentFragmentTag),
                        supportFragmentManager.findFragmentByTag("FX:Agreement"),
                    )
                if (fragments.all { it != null }) {
                    val (current, next) = fragments.filterNotNull()
                    supportFragmentManager
                        .beginTransaction()
                        .hide(current)
                        .show(next)
                        .commit()
                    (next as FxAgreementFragment).checkRights()
                    currentFragmentTag = "FX:Agreement"
                    viewModel.currentDealDestination.value = FRAGMENT_AGREEMENT
                }
            }

            FRAGMENT_EXCHANGE -> {
                if (viewModel.error.value != null) {
                    currentFragmentTag = "FX:ExchangeDeal"
                    showError()
                    return
                }
                // The deal fragment is created on first visit. If currentFragmentTag names no
                // fragment, for example when it is null, nothing is added and the tag stays
                // unchanged.
                if (supportFragmentManager.findFragmentByTag("FX:ExchangeDeal") == null) {
                    supportFragmentManager
                        .findFragmentByTag(currentFragmentTag)
                        ?.let {
                            val dealFragment = FxDealFragment()
                            supportFragmentManager
                                .beginTransaction()
                                .add(R.id.flContent, dealFragment, "FX:ExchangeDeal")
                                .hide(it)
                                .show(dealFragment)
                                .commit()
                            currentFragmentTag = "FX:ExchangeDeal"
                            viewModel.currentDealDestination.value = FRAGMENT_EXCHANGE
                        }
                } else {
                    val fragments =
                        arrayOf(
                            supportFragmentManager.findFragmentByTag(currentFragmentTag),
                            supportFragmentManager.findFragmentByTag("FX:ExchangeDeal"),
                        )
                    if (fragments.all { it != null }) {
                        val (current, next) = fragments.filterNotNull()
                        supportFragmentManager
                            .beginTransaction()
                            .hide(current)
                            .show(next)
                            .commit()
                        currentFragmentTag = "FX:ExchangeDeal"
                        viewModel.currentDealDestination.value = FRAGMENT_EXCHANGE
                    }
                }
            }

            // Unlike the deal branches, history does not check for a pending error and leaves
            // currentDealDestination untouched, so tab 0 still returns to the last deal screen.
            FRAGMENT_HISTORY -> {
                if (supportFragmentManager.findFragmentByTag("FX:History") == null) {
                    supportFragmentManager
                        .findFragmentByTag(currentFragmentTag)
                        ?.let {
                            val historyFragment = FxHistoryFragment()
                            supportFragmentManager
                                .beginTransaction()
                                .add(R.id.flContent, historyFragment, "FX:History")
                                .hide(it)
                                .show(historyFragment)
                                .commit()
                            currentFragmentTag = "FX:History"
                        }
                } else {
                    val fragments =
                        arrayOf(
                            supportFragmentManager.findFragmentByTag(currentFragmentTag),
                            supportFragmentManager.findFragmentByTag("FX:History"),
                        )
                    if (fragments.all { it != null }) {
                        val (current, next) = fragments.filterNotNull()
                        (next as FxHistoryFragment).updateHistory()
                        supportFragmentManager
                            .beginTransaction()
                            .hide(current)
                            .show(next)
                            .commit()
                        next.updateHistory()
                        currentFragmentTag = "FX:History"
                    }
                }
            }
        }
    }

    /**
     * The error parameter defaults to null when called from changeFragment. The error fragment
     * gets the tag it replaces and the throwable before it is shown. If the current fragment or
     * the error fragment is missing, nothing changes and currentFragmentTag keeps its value.
     */
    private fun showError(error: Throwable? = null) {
        val fragments =
            arrayOf(
                supportFragmentManager.findFragmentByTag(currentFragmentTag),
                supportFragmentManager.findFragmentByTag("FX:Error"),
            )
        if (fragments.all { it != null }) {
            val (current, next) = fragments.filterNotNull()
            val errorFrag = next as FxErrorFragment
            errorFrag.setFromTag(currentFragmentTag)
            errorFrag.setError(error)
            supportFragmentManager
                .beginTransaction()
                .hide(current)
                .show(next)
                .commit()
            currentFragmentTag = "FX:Error"
        }
    }

    /**
     * Treats the keyboard as open when the root view is taller than the window's visible frame by
     * at least estimatedKeyboardDP (148 dp) converted to pixels. For example, at density 3.0 the
     * threshold is 444 px, so a root height of 2340 px with a visible frame of 1400 px gives a
     * difference of 940 px, which counts as shown. rootView, resources and
     * getWindowVisibleDisplayFrame refer to the receiver view.
     */
    private fun View.setGlobalLayoutListener(listener: OnKeyboardVisibilityListener) {
        // The listener is created once per activity instance, and later calls only register that
        // same object again.
        if (globalLayoutListener == null) {
            globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                val defaultKeyboardHeightDP = 100
                val estimatedKeyboardDP = defaultKeyboardHeightDP + 48
                val rect = Rect()
                var alreadyOpen = false

                override fun onGlobalLayout() {
                    val estimatedKeyboardHeight =
                        TypedValue
                            .applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                estimatedKeyboardDP.toFloat(),
                                resources.displayMetrics,
                            ).toInt()
                    getWindowVisibleDisplayFrame(rect)
                    val heightDiff = rootView.height - (rect.bottom - rect.top)
                    val isShown = heightDiff >= estimatedKeyboardHeight
                    // Reports only transitions. alreadyOpen starts false, so a closed keyboard on
                    // the first layout pass is not reported.
                    if (isShown == alreadyOpen) {
                        return
                    }
                    alreadyOpen = isShown
                    listener.onVisibilityChanged(isShown)
                }
            }
        }
        this.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * postValue hands the value to the main thread, so the destination change runs after the
     * current callback returns.
     */
    private fun setupFragments() {
        viewModel.currentDestination.postValue(FRAGMENT_AGREEMENT)
    }

    /**
     * Destination codes carried by currentDestination and currentDealDestination and dispatched by
     * changeFragment.
     */
    companion object {
        const val FRAGMENT_AGREEMENT = 0
        const val FRAGMENT_EXCHANGE = 1
        const val FRAGMENT_HISTORY = 2
    }
}
