/*
 * Hosts the main page: a view pager filled by MainPageAdapter and switched by a bottom navigation
 * bar whose items come from the view model, with role checks that keep acceptor users off the
 * product and create pages. Results from the document-creation page come back through a
 * CreateListener, which shows a message, returns the bar to home and then filters, opens letters
 * or reloads the company page. A "companyChange" fragment result pushes the new company to the
 * host activity and reloads roles, the company page and the creation page. While resumed, a local
 * broadcast receiver cancels a notification and refreshes the sign count, which drives a badge on
 * the home item. Every method that touches binding depends on onCreateView having set it, since
 * reading an unset lateinit throws.
 */
package ru.cyritec.main_page.presentation.fragments.main

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.BroadcastActions
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.CompanyGroup
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.data_account.di.roleModule
import ru.cyritec.data_companies.di.companiesModule
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentCompanyPageBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.di.roleDataModule
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.adapter.MainPageAdapter
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.main_page.presentation.fragments.main.viewmodel.MainPageViewModel
import ru.cyritec.mobile.kit.ui.navbar.OnNavigationItemSelected
import ru.cyritec.mobile.kit.utils.BasePageChangeListener
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

@Suppress("DEPRECATION")
class MainPageFragment : BaseVmFragment<MainPageViewModel>() {
    /**
     * Built once by initPageAdapter; its currentPosition holds the selected pager page and is what
     * getOpenScreen reads.
     */
    private var adapter: MainPageAdapter? = null
    private lateinit var binding: FragmentCompanyPageBinding

    /**
     * Read on each nav tap, so the role in effect at tap time decides whether a page opens.
     */
    private val prefs: Prefs by KodeinDI.appDi.instance()

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while this fragment is
     * resumed.
     */
    private val notificationReceiver =
            object : BroadcastReceiver() {
                // Cancels the notification whose id is in the "notification_id" extra (0 when the
                // extra is absent), then asks the view model to recount signatures, which reaches
                // the badge through the observer set in initListeners.
                override fun onReceive(context: Context?, intent: Intent) {
                    (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(intent.getIntExtra("notification_id", 0))
                    viewModel.updateSingCount()
                }
            }

    /**
     * Resolved lazily from the di container below and handed to the base class in initViewModel.
     */
    private val mainPageViewModel: MainPageViewModel by instance()

    /**
     * Extends the app-wide container with this screen's modules, so view model dependencies
     * resolve from both.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(companyPageModule)
        import(companiesModule)
        import(roleModule)
        import(roleDataModule)
        import(payControlExtensionsModule)
    }

    override val layoutId: Int = R.layout.fragment_company_page

    /**
     * Normalises the input to a Company: a CompanyGroup is copied field by field in the order of
     * Company's constructor, a Company is used as is, and any other type yields null.
     */
    private fun changeCompany(company: Any) {
        var companyLocal: Company?

        when (company) {
            is CompanyGroup -> {
                val group = company

                companyLocal = Company(
                        group.isGroupCompany,
                        group.isAuthorizedMobile,
                        group.isMKBBServiceOn,
                        group.registeredAddress,
                        group.isDeviceBlocked,
                        group.isAllowActivate,
                        group.isResident,
                        group.shortName,
                        group.tin,
                        group.rvc,
                        group.companyId,
                        group.userId,
                        group.boxId
                )
            }
            is Company -> {
                companyLocal = company
            }
            else -> {
                companyLocal = null
            }
        }

        // Unknown types stop here and leave the activity untouched; past this point the host must
        // be a MainPageActivity, because the cast below is not the safe form and throws otherwise.
        if (companyLocal == null) return

        (activity as MainPageActivity).setCompany(companyLocal)
    }

    /**
     * Searches only the children currently attached, so it returns null until the pager has
     * created the company page; every caller uses ?. for that reason.
     */
    private fun getCompanyFragmentOrNull(): CompanyRootFragment? {
        return childFragmentManager.fragments
                .filterIsInstance<CompanyRootFragment>()
                .firstOrNull()
    }

    override fun initData() {
        initPageAdapter()

        // Keeps pages up to four positions from the current one alive, so child fragments found by
        // type are not destroyed on tab switches.
        binding.vpMain.offscreenPageLimit = 4
        binding.vpMain.adapter = adapter
        binding.vpMain.addOnPageChangeListener(
                object : BasePageChangeListener {
                    // The selected position is stored on the adapter first, so getOpenScreen
                    // reflects the page the user is on.
                    override fun onPageSelected(position: Int) {
                        adapter?.currentPosition = position

                        (activity as? MainPageActivity)?.initToolbar()
                    }
                }
        )

        initBottomMenu()

        viewModel.loadRoles()
    }

    private fun initBottomMenu() {
        binding.navBar.setItems(viewModel.getBottomMenu())
        binding.navBar.setSelectedId(getOpenScreen())
        binding.navBar.setOnSelectedListener(
                object : OnNavigationItemSelected {
                    // position is used directly as the pager index, so the order of menu items
                    // must match the adapter's page order.
                    override fun onNavItemSelected(position: Int, screenId: Int, itemId: Int, size: Int) {
                        when (itemId) {
                            R.id.home -> {
                                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Main.open)
                                binding.vpMain.setCurrentItem(position, false)
                            }
                            R.id.product -> {
                                // Acceptors get an error and the pager stays on its current page.
                                if (prefs.getRole() == RoleUser.ACCEPTOR) {
                                    showErrorDialog(message = R.string.akceptat_product_error)
                                } else {
                                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Product.open)
                                    binding.vpMain.setCurrentItem(position, false)
                                }
                            }
                            R.id.create -> {
                                if (prefs.getRole() == RoleUser.ACCEPTOR) {
                                    // For acceptors the bar selection is set to screenId and a
                                    // dialog is shown, while the pager does not move.
                                    setOpenScreen(screenId)

                                    showAkceptatCreateDialog()
                                } else {
                                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Create.open)
                                    binding.vpMain.setCurrentItem(position, false)
                                }
                            }
                            R.id.other -> {
                                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Other.open)
                                binding.vpMain.setCurrentItem(position, false)
                            }
                        }
                    }
                }
        )
    }

    /** Текущая закладка bottomMenu на главной странице. */
    fun getOpenScreen(): Int =
        viewModel.getOpenScreen(index = adapter?.currentPosition)

    /** Показать нужную закладку bottomMenu на главной странице. */
    fun setOpenScreen(screenId: Int) = binding.navBar.setSelectedId(screenId)

    fun showAkceptatCreateDialog() {
        showErrorDialog(message = R.string.akceptat_create_error)
    }

    /**
     * A null count counts as zero, so the badge shows only for positive counts: 3 shows it, 0 or
     * null hides it.
     */
    private fun onSignCountChanged(count: Int?) {
        binding.navBar.showBadge(R.id.home, (count ?: 0) > 0)
    }

    private fun initPageAdapter() {
        // Keeps the existing adapter and its pages when initData runs again.
        if (adapter != null) return

        val listener =
                object : DocumentCreationFragment.CreateListener {
                    override fun onResult(action: OAction) {
                        // Runs for every action before the branch, so any action except NONE first
                        // returns the bar to home.
                        onShowWithMessage(action)
                        when (action) {
                            OAction.NONE -> {}

                            // Используется для фильтрации неимпортированных документов
                            OAction.SET_FILTER_WRONG_IMPORT -> {
                                getCompanyFragmentOrNull()?.setWrongImportFilter()
                            }

                            OAction.OPEN_SEND -> {
                                val intent = Intent(requireContext(), LettersActivity::class.java)
                                intent.putExtra("MAIL_TO_OPEN", OAction.OPEN_SEND)
                                startActivity(intent)
                            }

                            else -> {
                                // Each remaining action, such as ADD, CHANGE, REMOVE or
                                // TEMPLATE_DELETED, reloads the company page tabs.
                                reloadInnerData()
                            }
                        }
                    }

                    // Falls back to Unit so the override still returns when the host is not a
                    // MainPageActivity.
                    override fun openScan() = (activity as? MainPageActivity)?.openScanQR(true) ?: Unit
                }

        // Pages live in childFragmentManager, which is where getCompanyFragmentOrNull and
        // onActivityResult look for them.
        adapter = MainPageAdapter(childFragmentManager, arguments, listener)
    }

    fun reloadInnerData() {
        getCompanyFragmentOrNull()?.onReloadTabsData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle; a missing key or a value that is not a Company is
        // ignored.
        parentFragmentManager.setFragmentResultListener("companyChange", this) { _, bundle ->
            if (bundle.containsKey("companyChange")) {
                val company = bundle["companyChange"] as? Company
                if (company != null) {
                    // The activity gets the new company before letters, roles, the company page,
                    // the creation page and departments are reloaded.
                    changeCompany(company)
                    (activity as? MainPageActivity)?.loadLetters()
                    viewModel.loadRoles()
                    getCompanyFragmentOrNull()?.setModel(company)

                    childFragmentManager
                            .fragments
                            .filterIsInstance<DocumentCreationFragment>()
                            .firstOrNull()
                            ?.onReloadData()

                    (activity as? MainPageActivity)?.loadDepartments()
                }
            }
        }

        (activity as? MainPageActivity)?.loadKeysDemands()
        (activity as? MainPageActivity)?.loadDepartments()
    }

    /**
     * Runs the lazy DI lookup of mainPageViewModel and hands the result to the base class.
     */
    override fun initViewModel() {
        viewModel = mainPageViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCompanyPageBinding.inflate(inflater, container, false)

        return binding.root
    }

    fun onShowWithMessage(action: OAction) {
        with(binding) {
            // For example, OPEN_SEND selects home but matches none of the message branches, so no
            // message is shown.
            if (action != OAction.NONE) setOpenScreen(R.id.home)
            when (action) {
                OAction.ADD -> bmMessage.showSuccessMessage(R.string.document_save_complete_message)
                OAction.CHANGE -> bmMessage.showSuccessMessage(R.string.document_edit_complete_message)
                OAction.REMOVE -> bmMessage.showSuccessMessage(R.string.operation_remove_success_message)
                OAction.TEMPLATE_DELETED ->
                        bmMessage.showSuccessMessage(R.string.template_remove_success_message)
                else -> {}
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again with a new view.
        viewModel.getSignCount().observe(viewLifecycleOwner, ::onSignCountChanged)
    }

    override fun onPause() {
        // Any exception from unregistering is ignored so that super.onPause still runs.
        try {
            LocalBroadcastManager.getInstance(requireContext())
                    .unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainPageActivity)?.run{
            showHideActions(true)
            initStatusBar(true)
            loadLetters()
        }

        // Paired with the unregister in onPause; each resume registers the receiver again.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(
                        notificationReceiver,
                        BroadcastActions.updateByNotificationActionIntentFilter
                )
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result to every child fragment, so pager pages receive results that arrive
        // at this fragment.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
