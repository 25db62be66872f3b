/*
 * Runs the signed-in main area: a navigation host whose screen follows MainPageVM's state
 * LiveData, plus a custom toolbar, loading overlays and status handling. onCreate subscribes to
 * state, badge count and status, and renderMainPageState turns each state into navigation, a
 * dialog or an activity launch. openCompany either navigates to the company group or to a blocked
 * screen, and setCompany then refreshes view-model data, rebuilds the toolbar and broadcasts
 * "companies_ready". The first-load overlay is removed by showHideFirstProgress, which also hands
 * any pending key demand to onDemands. The toolbar title works as a toggle between the company
 * view and the company-group list, with its mode kept in imgChat's tag and the saved title kept in
 * txtTitleBar's tag.
 */
package ru.cyritec.main_page.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.presentation.activity.callShort.CallShortActivityContract
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.badge.di.badgeModule
import ru.cyritec.badge.util.BadgeManager
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base.ui.activity.MainAuthorizedActivity
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.input_master.di.bankDataModule
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.ActivityMainPageBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.AccessBlockedFragment
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.CompanySelectFragment
import ru.cyritec.main_page.presentation.fragments.company.top.GroupCompaniesFragment
import ru.cyritec.main_page.presentation.fragments.main.MainPageFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.ChangePinPswFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.ChangePswFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.PinConfirmFragment
import ru.cyritec.main_page.presentation.fragments.other.fragment.PinEnterFragment
import ru.cyritec.mobile.kit.ui.activity.applyGradientBackground
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.hide
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.notification.presentation.main.NotificationMainActivity
import ru.cyritec.operation.di.operationPageModule
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.activity.PayControlScanActivityContract
import ru.cyritec.paycontrol.presentation.sheet.KeyNotificationSheetFragment
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage

class MainPageActivity : BaseNavActivity(), DIAware, MainAuthorizedActivity {

    /**
     * The container is built lazily from the app graph plus the feature modules; with
     * allowOverride = false, a module that binds a type already bound is rejected when the
     * container is first built, which happens on the first read of badgeManager or prefs.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(operationPageModule, allowOverride = false)
        import(accountPageModule, allowOverride = false)
        import(companyPageModule, allowOverride = false)
        import(badgeModule, allowOverride = false)
        import(bankModule, allowOverride = false)
        import(bankDataModule, allowOverride = false)
    }
    override val diTrigger: DITrigger? = null
    /**
     * The binding binds to the activity's content view, so it is only usable after setContentView
     * in onCreate.
     */
    val binding by viewBinding(ActivityMainPageBinding::bind)
    /**
     * Every findNavController call in this class resolves the controller through this host id.
     */
    override val navId = R.id.nav_base_host_fragment

    /**
     * Scoped to this activity, so fragments asking the activity's ViewModelProvider get the same
     * instance and it survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MainPageVM::class.java] }
    private val badgeManager by instance<BadgeManager>()
    private val prefs by instance<Prefs>()
    private var vTitleProgress: View? = null
    private var llTitleProgress: LinearLayout? = null
    /**
     * imgChat's tag is the toolbar mode flag: false means chat mode and true means the group list
     * is open; it starts as null, which sends clicks to clickTitle until setupChatIcon or
     * changeStateTitle sets it.
     */
    private var imgChat: ImageView? = null
    private val animTitle by lazy { AnimationUtils.loadAnimation(this, R.anim.blink) }

    /**
     * Holds the last company that passed openCompany's active check; Status.CLOSE reopens it and
     * setToolbar uses its short name as a fallback title.
     */
    private var company: Company? = null

    /**
     * Only an explicit true reloads the main page; false or null, such as a cancelled screen,
     * leaves it as is, as does a missing MainPageFragment.
     */
    private fun onCallShortResult(isSuccess: Boolean?) {
        if (isSuccess == true) {
            val fragment = fragments.find { it is MainPageFragment } as? MainPageFragment
            fragment?.reloadInnerData()
        }
    }

    /**
     * On success the main page reloads and also shows the add-operation message; any other result
     * is ignored.
     */
    private fun onScanPayControlResult(result: Boolean?) {
        if (result == true) {
            val fragment = fragments.find { it is MainPageFragment } as? MainPageFragment
            fragment?.run {
                reloadInnerData()
                onShowWithMessage(OAction.ADD)
            }
        }
    }

    /**
     * Both launchers are registered as property initializers, so registration happens before the
     * activity is started, as the Activity Result API requires.
     */
    private val scanPPLauncher =
        registerForActivityResult(PayControlScanActivityContract()) { onScanPayControlResult(it) }

    private val callShortActivityLauncher =
        registerForActivityResult(CallShortActivityContract()) { onCallShortResult(it) }

    /**
     * The content view is set before anything touches binding, and the observers only deliver once
     * the activity is started, so the toolbar views found by initToolbar exist before the first
     * state is rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseNavActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_page)
        applyGradientBackground()
        applyLightTheme()
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainConstraint, ::applyWindowInsetsMargins)
        viewModel.state.observe(this) { renderMainPageState(it) }
        viewModel.badgesCount.observe(this) { showBadgeCount(it) }
        viewModel.status.observe(this) { it?.let(::renderStatus) }
        initToolbar()
        initStatusBar(true)

        addDebugButton()
    }

    /**
     * The system bar insets become margins on the root layout; for example, a top status bar inset
     * of 24 px gives a top margin of 24 px.
     */
    private fun applyWindowInsetsMargins(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
            v.layoutParams = this
        }
        // Returning CONSUMED stops the same insets from being applied again by child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Each state is handled where it arrives; Error is ignored here, since failures reach the user
     * through ShowErrorMessage or the status LiveData.
     */
    private fun renderMainPageState(state: MainPageState) {
        when (state) {
            is MainPageState.Loading -> {
                binding.rlProgressRoot.run {
                    // A null text is shown as an empty string rather than keeping the previous
                    // text.
                    visibility = if (state.state) View.VISIBLE else View.GONE
                    setProgressText(state.text ?: "")
                }
            }
            is MainPageState.OpenCompany -> {
                // The first-load overlay is shown before openCompany, which either navigates on or
                // hides the overlay through the blocked-screen path.
                startProgress()
                openCompany(state.company)
            }
            is MainPageState.OpenSelectCompany -> {
                // popUpTo with inclusive removes an existing select screen first, so repeated
                // OpenSelectCompany states leave a single copy on the back stack.
                findNavController(navId)
                    .navigate(R.id.companySelectFragment,
                        bundleOf(ARG_COMPANIES to state.companies),
                        navOptions { popUpTo(R.id.companySelectFragment) { inclusive = true } })
                window.setBackgroundDrawableResource(R.drawable.bg_gradient_blurred)
            }
            is MainPageState.OpenAuthorization -> openAuthorizationBlockedFragment(true, false)
            is MainPageState.OpenAuthorizationBlocked -> {
                // skipOperations follows whether the company's service is enabled, and hasCompany
                // true takes the same no-auth action as OpenAuthorization.
                openAuthorizationBlockedScreen(
                    company = state.company,
                    skipOperations = state.company.isMcbbServiceEnabled,
                    hasCompany = true
                )
            }
            is MainPageState.Maintenance -> {
                // Maintenance reuses the no-auth route and passes the message under
                // ARG_MAINTENANCE_MESSAGE.
                openAuthorizationBlockedFragment(true, false, state.message)
            }
            is MainPageState.ShowErrorMessage -> {
                showMessageError(state.message)
            }
            is MainPageState.OpenProducts -> {
                openTabProduct()
            }
            is MainPageState.Error -> Unit
            is MainPageState.OpenNotification -> {
                // The notification screen opens directly on its push-history page with the title,
                // message and id carried by the state.
                startActivity(Intent(this@MainPageActivity, NotificationMainActivity::class.java).apply {
                    putExtra(NotificationMainActivity.SCREEN_NAME, NotificationMainActivity.SCREEN_HISTORY_PUSH)
                    putExtra(NotificationMainActivity.NOTIFICATION_TITLE, state.title)
                    putExtra(NotificationMainActivity.NOTIFICATION_MESSAGE, state.message)
                    putExtra(NotificationMainActivity.NOTIFICATION_MESSAGE_ID, state.messageId)
                })
            }
        }
    }

    /**
     * Does nothing when no MainPageFragment is in the fragment list.
     */
    private fun openTabProduct() {
        val fragment = fragments.find { it is MainPageFragment } as? MainPageFragment
        fragment?.setOpenScreen(R.id.product)
    }

    private fun showBadgeCount(count: Int) {
        badgeManager.showBadge(count)
    }

    private fun renderStatus(status: Status) {
        changeStatus(status)
    }

    /**
     * txtTitleBar is lateinit and assigned only here, so setToolbar and changeStateTitle must not
     * run before initToolbar.
     */
    fun initToolbar() {
        binding.customBar.root.run {
            txtTitleBar = findViewById(R.id.txtTitleBar)
            vTitleProgress = findViewById(R.id.vTitleProgress)
            llTitleProgress = findViewById(R.id.llTitleProgress)
            imgChat = findViewById(R.id.imgChat)
        }
        imgChat?.setDebouncedClickListener {
            if (imgChat?.tag == false) {
                clickChat()
            } else {
                clickTitle()
            }
        }.also {
            // A null unread count is treated as zero, so the plain chat icon is shown.
            viewModel._liveLettersCount.observe(this) { count ->
                setupChatIcon((count ?: 0) > 0)
            }
        }
        setToolbar()
    }

    /**
     * The call inside has three arguments and so resolves to the kit's extension, not back to this
     * one-argument member, which onCreate's initStatusBar(true) reaches.
     */
    fun initStatusBar(needDarkText: Boolean = true) {
        initStatusBar(needDarkText, android.R.color.transparent, R.color.white_second)
    }

    override fun onSupportNavigateUp(): Boolean =
        findNavController(navId).navigateUp()

    /**
     * Badges are reloaded each time the activity returns to the foreground, and an extra progress
     * left visible while another screen was open is hidden.
     */
    override fun onResume() {
        super.onResume()
        loadBadges()
        showHideExtraProgress(false)
    }

    /**
     * The login is read before the view-model logout starts, so the prefilled result carries the
     * login from before the logout.
     */
    fun logOut(isLoginPrefilled: Boolean = false) {
        val login = prefs.userLogin
        viewModel.logOut {
            FileUtil.deleteAllFilesInMKb(applicationContext)
            if (isLoginPrefilled) {
                // The prefilled variant returns a fresh Intent with the navigation id and the
                // login, while the default one returns the launch intent with its extras plus the
                // navigation id.
                setResult(RESULT_OK, Intent().apply { putExtras(bundleOf(Pair("navigationId", 1), Pair("login", login))) })
            } else {
                setResult(RESULT_OK, intent.putExtra("navigationId", 1))
            }
            finish()
        }
    }

    /**
     * CLOSE reopens the remembered company if there is one; ERROR hides the overlay and shows a
     * server error whose close logs out; any other status is ignored.
     */
    private fun changeStatus(status: Status) {
        when (status) {
            Status.CLOSE -> {
                company?.let { openCompany(it) }
            }

            Status.ERROR -> {
                showHideFirstProgress(false, false)
                ErrorDialog.showErrorDialog(
                    context = this,
                    message = R.string.dialog_error_server,
                    listenerClose = {
                        logOut()
                    }
                )
            }

            else -> {}
        }
    }

    /**
     * While the group list is shown, unread updates are skipped so the close icon set by
     * changeStateTitle stays in place.
     */
    private fun setupChatIcon(hasUnread: Boolean) {
        if (fragments.any { it is GroupCompaniesFragment }) return
        // Setting the tag to false switches imgChat clicks to the chat action.
        imgChat?.tag = false
        imgChat?.setImageResource(if (hasUnread) R.drawable.ic_chat_notification else R.drawable.ic_chat)
    }

    private lateinit var txtTitleBar: TextView

    private fun clickChat() {
        // всегда открываем экран с обращением в банк
        callShortActivityLauncher.launch(null)
    }


    /**
     * The mode flips from the current tag: true gives up = false, and false or null gives up =
     * true. With a MainPageFragment present, its CompanyRootFragment child opens the group list;
     * otherwise onBack runs the base back handling. For example, back on GroupCompaniesFragment
     * calls this with tag true, which restores the title and arrow and then pops the screen.
     */
    fun clickTitle(newfullname: String? = null) {
        showHideProgressTitle(false)
        changeStateTitle(!(imgChat?.tag as? Boolean ?: false), newfullname)
        val fragment = fragments.find { it is MainPageFragment } as? MainPageFragment
        if (fragment != null) {
            (fragment.childFragmentManager.fragments.find { it is CompanyRootFragment } as? CompanyRootFragment)?.openGroupCompanies()
            return
        }
        onBack()
    }

    /**
     * OK only cancels the dialog; the exit work is in the cancel listener, so both buttons end the
     * same way.
     */
    private fun showMessageError(msg: String, isDelete: Boolean = false) {
        MessageDialog.showBaseMessage(
            this,
            R.style.SimpleQuestionDialog,
            R.string.dialog_error_title_base,
            msg,
            listenerOk = { dialog, _ -> showMessageErrorDismiss(dialog) },
            cancelListener = { dialog -> dismissMessageErrorDialog(isDelete, dialog) }
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun dismissMessageErrorDialog(isDelete: Boolean, dialog: DialogInterface) {
        // isDelete true signs the user out; otherwise the activity finishes and returns navigation
        // id 3 on its launch intent.
        if (isDelete) {
            logOut()
        } else {
            setResult(RESULT_OK, intent.putExtra("navigationId", 3))
            finish()
        }
    }

    private fun showMessageErrorDismiss(dialog: DialogInterface) {
        dialog.cancel()
    }

    /**
     * up = true shows the choose title, a close icon and no arrow; up = false restores the saved
     * title from txtTitleBar's tag or the default title, with the down arrow. For example, after
     * setToolbar stores "Alpha", one clickTitle shows the choose title and a second shows "Alpha"
     * again.
     */
    private fun changeStateTitle(up: Boolean, newfullname: String? = null) {
        imgChat?.tag = up
        imgChat?.setImageResource(if (up) R.drawable.bg_selector_close_white else R.drawable.bg_cursor_trans)
        val fullname = if (!newfullname.isNullOrEmpty()) newfullname else if (up) getString(R.string.main_page_toolbar_choose_title)
            else txtTitleBar.tag?.toString() ?: getString(R.string.main_page_toolbar_title)
        txtTitleBar.text = fullname
        // A passed name, even an empty one, replaces the saved title for later restores.
        if (newfullname != null) {
            txtTitleBar.tag = newfullname
        }
        txtTitleBar.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (up) 0 else R.drawable.ic_arrow_toolbar_down, 0)
    }

    /**
     * A company counts as active only with its service enabled and the device not blocked. The
     * field is set before setCompany because setToolbar reads it for the fallback title; blocked
     * companies never update the field, so Status.CLOSE won't reopen them.
     */
    fun openCompany(company: Company) {
        if (company.isMcbbServiceEnabled && !company.isDeviceBlocked) {
            AnalyticsUtil.startAction(AnalyticsEvents.Screens.Auth.loadMain)
            this.company = company
            setCompany(company)
            findNavController(navId).safeNavigate(
                R.id.action_companySelectFragment_to_companyGroupFragment,
                bundleOf("argumentId" to company)
            )
        } else {
            // hasCompany false takes the first no-auth action, and skipOperations follows the
            // service flag.
            openAuthorizationBlockedScreen(company, company.isMcbbServiceEnabled, false)
            setCompany(company)
        }
    }

    @Suppress("SameParameterValue", "UNUSED_PARAMETER")
    fun openAuthorizationBlockedScreen(
        company: Company? = null,
        skipOperations: Boolean = false,
        hasCompany: Boolean
    ) {
        openAuthorizationBlockedFragment(hasCompany, skipOperations)
        showHideFirstProgress(show = false, false)
    }

    /**
     * hasCompanies chooses between the two no-auth actions; the view model's company list, the
     * flags and an optional maintenance message go in the arguments.
     */
    private fun openAuthorizationBlockedFragment(hasCompanies: Boolean, skipOperations: Boolean = true, message: String? = null) {
        val companies = viewModel.companies
        findNavController(navId).safeNavigate(
            if (hasCompanies) R.id.action_companySelectFragment_to_companyNoAuthFragment2
                else R.id.action_companySelectFragment_to_companyNoAuthFragment,
            bundleOf(
                "argumentId" to hasCompanies,
                "businessServiceConnected" to skipOperations,
                "companies" to companies,
                ARG_MAINTENANCE_MESSAGE to message
            )
        )
    }

    /**
     * The first fragment in the list is treated as the current screen.
     */
    override fun onBackPressed() {
        val currentFragment = fragments.firstOrNull()
        when {
            currentFragment is MainPageFragment -> {
                // Back on the home tab clears app data and closes the whole task, while back on
                // any other tab switches to the create tab instead of leaving.
                if (currentFragment.getOpenScreen() == R.id.home) {
                    viewModel.appClearData()
                    finishAffinity()
                } else {
                    currentFragment.setOpenScreen(R.id.create)
                }
            }
            currentFragment is ChangePswFragment -> currentFragment.closeScreen()
            currentFragment is PinConfirmFragment -> currentFragment.onBackPressed()
            currentFragment is CompanySelectFragment -> {
                finishAffinity()
            }
            // Back on the group list toggles the title back through clickTitle, the same path as
            // tapping the title.
            currentFragment is GroupCompaniesFragment -> clickTitle()
            currentFragment is PinEnterFragment -> currentFragment.closeScreen()
            currentFragment is ChangePinPswFragment -> currentFragment.closeScreen()
            currentFragment is AccessBlockedFragment -> currentFragment.closeScreen()
            else -> super.onBackPressed()
        }

    }

    /**
     * With no demand, the subscriptions screen opens; otherwise the two handled status ids open
     * the OTP or confirm-key screen, and any other or null status does nothing.
     */
    private fun onDemandAccepted(demand: Demand?) {
        if (demand == null) {
            val intent = PayControlActivity.getSubscribesIntent(this)
            startActivity(intent)
            return
        }

        when (demand.demandStatus?.statusId) {
            100 -> {
                val intent = PayControlActivity.getOtpIntent(this, 10)
                intent.putExtra("demand", demand)
                startActivity(intent)
            }

            300 -> {
                val intent = PayControlActivity.getConfirmKeyIntent(this)
                intent.putExtra("demand", demand)
                startActivity(intent)
            }
        }
    }

    /**
     * The pending demand is cleared inside the delayed action, so it stays stored until its sheet
     * has been shown 200 ms later.
     */
    private fun onDemands() {
        KeyNotificationStorage.getCurrentDemand()?.also { demand ->
            delayAction(200L) {
                KeyNotificationSheetFragment.newInstance(demand) {
                    onDemandAccepted(it)
                }.show(supportFragmentManager, "KeyNotificationSheet")

                KeyNotificationStorage.clearCurrentDemand()
            }
        }

        // Readiness is announced here for a group company too: its setCompany broadcast goes out
        // before the main page and its Products tab exist, so that tab would never load.
        sendBroadcast(Intent("companies_ready"))
    }

    /** Время, прошедшее с начала анимации загрузки, мс */
    private var statusLoading: Long = 0
    /**
     * The running animation job; startAnimation won't launch a second one while this one is
     * active.
     */
    private var jobAnim: Job? = null

    /**
     * The progress steps from 1 up to MAX_PROGRESS_COUNT_TIME, one step per
     * MAX_PROGRESS_PART_TIME; after the third delay, statusLoading is 2 parts. Launched in
     * lifecycleScope, it is cancelled when the activity is destroyed.
     */
    private fun startAnimation() {
        if (jobAnim?.isActive == true) return
        jobAnim = lifecycleScope.launch {
            repeat(MainPageVM.MAX_PROGRESS_COUNT_TIME) {
                binding.lpvMain.setProgress(it + 1)
                delay(MainPageVM.MAX_PROGRESS_PART_TIME)
                statusLoading = it * MainPageVM.MAX_PROGRESS_PART_TIME
            }
        }
    }

    /**
     * With skipOperations, the reveal waits out whatever remains of the minimum display time. For
     * example, with 1500 ms already elapsed it waits 2500 ms, and at 4000 ms or more it doesn't
     * wait, then shows the toolbar and the nav host and starts the deeplink. Otherwise the overlay
     * and the host switch at once and the toolbar stays hidden.
     */
    fun showHideFirstProgress(show: Boolean, skipOperations: Boolean) {
        with(binding) {
            if (show) {
                navBaseHostFragment.visibility = View.INVISIBLE
                startAnimation()
            }
            if (skipOperations) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // прогресс показывается не меньше 4 секунд
                    var delay = 4000L - statusLoading
                    if (delay > 0) {
                        delay(delay)
                    }
                    clProgress.post {
                        customBar.root.run {
                            visibility = View.VISIBLE
                        }
                        navBaseHostFragment.visibility = View.VISIBLE
                        clProgress.hide()
                        window.setBackgroundDrawableResource(R.drawable.bg_gradient_blurred)
                        // The deeplink action runs only on the skipOperations path, after the
                        // overlay is gone.
                        viewModel.actionDeeplink()
                    }
                }
            } else {
                if (!show) {
                    navBaseHostFragment.visibility = View.VISIBLE
                    clProgress.hide()
                    window.setBackgroundDrawableResource(R.drawable.bg_gradient_blurred)
                } else {
                    clProgress.visibility = View.VISIBLE
                    window.setBackgroundDrawableResource(R.drawable.bg_root_background_gradient)
                }
                customBar.root.visibility = View.GONE
            }
        }

        // Any hide call checks for pending demands, and on the skipOperations path this happens
        // before the delayed reveal has finished.
        if (!show) {
            onDemands()
        }
    }

    /**
     * showHideFirstProgress starts the animation again, but the isActive check in startAnimation
     * stops a second job.
     */
    fun startProgress() {
        startAnimation()
        showHideFirstProgress(true, false)
    }

    fun showFullProgress(show: Boolean) {
        binding.rlProgressRoot.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showHideExtraProgress(show: Boolean) {
        binding.extraProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showHideProgressTitle(show: Boolean) {
        llTitleProgress?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            vTitleProgress?.clearAnimation()
        } else {
            vTitleProgress?.startAnimation(animTitle)
        }
    }

    /**
     * While the first-load overlay is visible, requests to show or hide the toolbar are ignored,
     * so fragments can't reveal it during loading.
     */
    fun showHideActions(show: Boolean) {
        if (binding.clProgress.visibility == View.VISIBLE) {
            return
        }
        binding.customBar.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The message text depends on demo mode.
     */
    fun openLogOutDialog() {
        MessageDialog.showBaseMessage(
            this,
            R.style.SimpleQuestionDialog,
            R.string.warning,
            if (prefs.isDemo) R.string.exit_app_demo else R.string.exit_app,
            buttonOk = R.string.cancel,
            listenerOk = ::onLogOutDialogConfirmed
        )
    }

    /**
     * listenerOk carries the logout here, and the positive button is labelled with the cancel
     * string.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onLogOutDialogConfirmed(dialog: DialogInterface, i: Int) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Other.logOut)
        dialog.cancel()
        // The user's own logout returns to the login with the login prefilled.
        logOut(isLoginPrefilled = true)
    }

    /**
     * authBlocked is passed as the scan contract's input, and the result comes back through
     * onScanPayControlResult.
     */
    fun openScanQR(authBlocked: Boolean) {
        scanPPLauncher.launch(authBlocked)
    }

    fun isProgress(): Boolean {
       return  binding.clProgress.visibility==View.VISIBLE
    }
    /**
     * The title arrow is enabled when another company can be selected or when other company
     * details exist; for example, with current company A and a company B that is not allowed to
     * activate but has the service enabled and is authorized on mobile, isSelectCompanies is true.
     * Demo mode always disables it.
     */
    fun setToolbar() {
        // A non-numeric companyId gives null, so currentCompany is null and every company counts as
        // "other" in the checks below.
        val idComp = CompanyStorage.companyId.toLongOrNull()
        val currentCompany = viewModel.companies.find { it.companyId == idComp }
        val isSelectCompanies = viewModel.companies.any { it.companyId != currentCompany?.companyId && !it.isAllowActivate && it.isMcbbServiceEnabled && it.isAuthorizedMobile }
        val multiCompanies = viewModel.companiesDetails.filter { it.companyId != currentCompany?.companyId }
        var enabled = isSelectCompanies || multiCompanies.isNotEmpty()
        var ntitle = when {
            prefs.isDemo -> {
                enabled = false
                CompanyStorage.companyName
            }
            // In multi mode with other companies, the stored name, or else the company's short
            // name, is wrapped in the multi-title format, with the plain default title when both
            // are empty.
            CompanyStorage.isMulti && multiCompanies.isNotEmpty() -> {
                var name = CompanyStorage.companyName.ifEmpty { company?.shortName ?: "" }
                name = if (name.isEmpty()) getString(R.string.main_page_toolbar_title) else getString(R.string.main_page_toolbar_multi_title, name)
                name
            }
            // In multi mode with no other companies, the company title string is the fallback for
            // an empty name.
            CompanyStorage.isMulti && multiCompanies.isEmpty() -> {
                val name = CompanyStorage.companyName.ifEmpty { company?.shortName ?: "" }
                if (name.isEmpty()) getString(R.string.main_page_toolbar_company_title) else name
            }
            CompanyStorage.companyName.isEmpty() && company?.shortName.orEmpty().isEmpty() -> {
                getString(R.string.main_page_toolbar_title)
            }
            else -> {
                CompanyStorage.companyName.ifEmpty { company?.shortName ?: "" }
            }
        }
        txtTitleBar.text = ntitle
        // The tag keeps the built title so that changeStateTitle can restore it after the group
        // list closes.
        txtTitleBar.tag = ntitle
        txtTitleBar.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (enabled) R.drawable.ic_arrow_toolbar_down else 0, 0)
        // The listener captures enabled when it is set, and each setToolbar call replaces it with
        // the current value.
        txtTitleBar.setDebouncedClickListener {
            if (enabled) {
                clickTitle()
            }
        }
    }

    fun setCompanyGroup(companies: List<Company>) {
        viewModel.setCompanyGroup(companies)
    }

    /**
     * Notification settings and the BIC are reloaded for the newly chosen company, then the
     * toolbar is rebuilt and readiness is broadcast.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setCompany(company: Company) {
        viewModel.loadSettingsNotification()
        viewModel.loadBic()
        setToolbar()
        sendBroadcast(Intent("companies_ready"))
    }

    fun loadBadges() {
        viewModel.loadBadges()
    }

    fun loadDepartments() {
        viewModel.loadDepartments()
    }

    fun loadKeysDemands() {
        viewModel.loadKeysDemands()
    }
    fun loadLetters() {
        viewModel.updateUnreadLettersCount()
    }


    /**
     * Each listed fragment receives results for requests started through the activity.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<BaseNavActivity>.onActivityResult(requestCode, resultCode, data)
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs the base back handling directly, skipping the per-fragment rules in onBackPressed.
     */
    fun onBack() {
        super.onBackPressed()
    }

    companion object {
        /**
         * Argument key under which the company list is passed to the select screen.
         */
        const val ARG_COMPANIES = "companies"
        /**
         * Argument key for the maintenance text passed to the no-auth screen.
         */
        const val ARG_MAINTENANCE_MESSAGE = "param_maintenance_message"
        const val PARAM_PC_USER_ID = "param_pc_user_id"
        const val PARAM_SHOW_TRANSACTIONS = "param_show_transactions"
    }
}
