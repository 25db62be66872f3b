/*
 * Drives the company main screen: a top list of company or group account cards from
 * GroupCompanyAdapter sits above a bottom sheet that holds the paged operations list from
 * OperationsBaseAdapter. Whenever the top items change, setHeaderItems measures how tall they will
 * be. It then moves the glMain guideline to that share of clMain's height, capped at 0.8, and
 * gives the sheet the remaining space as its peek height. Filters, search, refresh and item taps
 * go to CompanyRootViewModel, whose LiveData feed back into setItems, setTopItems and the dialogs.
 * Payments, account details, statements and document signing open through activity result
 * launchers or sheets, and most of their results end in onReloadTabsData.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.account.presentation.activity.AccountActivityContract
import ru.cyritec.account.presentation.fragment.SbpPaymentContractor
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.common_ui_operation_adapter.presentation.adapter.OperationsBaseAdapter
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.filters.presentation.fragment.FiltersFewAccountsSheetFragment
import ru.cyritec.filters.presentation.fragment.FiltersGroupAccountsSheetFragment
import ru.cyritec.filters.presentation.fragment.FiltersSingleAccountSheetFragment
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentCompanyMainBinding
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.main_page.presentation.adapter.company.GroupCompanyAdapter
import ru.cyritec.main_page.presentation.fragments.base.BaseGroupFragment
import ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel.CompanyRootViewModel
import ru.cyritec.main_page.presentation.fragments.main.MainPageFragment
import ru.cyritec.mobile.kit.adapter.StickyHeaderItemDecorator
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.progress.ProgressCompanyView
import ru.cyritec.mobile.kit.utils.addBottomSpaceDecorationFromRes
import ru.cyritec.mobile.kit.utils.onSizeChange
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentActivityContract
import ru.cyritec.signing_documents.presentation.activity.SigningDocumentsActivity
import ru.cyritec.statement.presentation.fragment.StatementAccountMakeSheetFragment
import ru.cyritec.statement.presentation.fragment.StatementGroupMakeSheetFragment
import ru.cyritec.ui_select_payment_type.SelectPaymentTypeDialog

class CompanyRootFragment : BaseGroupFragment<Any, CompanyRootViewModel>() {

    /**
     * Bottom spacing decoration for rvMain; addDecorations adds it once and then keeps it.
     */
    private var decorBottom: RecyclerView.ItemDecoration? = null
    /**
     * Taken from binding.bottomRoot in initData and null before that, so every use goes through a
     * safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Last peek height computed by openGroupState or updateState; 0 means none yet, and onResume
     * reapplies only a positive value.
     */
    private var peekHeight = 0
    internal lateinit var binding: FragmentCompanyMainBinding
    override val di: DI = companyRootDi
    override val layoutId: Int
        get() = R.layout.fragment_company_main
    private val companyRootViewModel: CompanyRootViewModel by instance()
    /**
     * Last serialized filter string from toFilter(); initFilters compares against it to tell a
     * real filter change from a repeat emission.
     */
    private var filter: String? = null
    /**
     * Maps the account screen's result: NONE does nothing, OPEN_SEND and OPEN_SIGN open the
     * signing list for sending or for signing, and any other action reloads without pull-refresh
     * mode.
     */
    private val accountLauncher = registerForActivityResult(AccountActivityContract()) { action ->
        when (action) {
            OAction.NONE -> {
            }
            OAction.OPEN_SEND -> openSignOperations(false)
            OAction.OPEN_SIGN -> openSignOperations(true)
            else -> onReloadTabsData(mPullRefresh = false)
        }
    }
    /**
     * On a true result reloads the data and asks the parent MainPageFragment to show its ADD
     * message; any other result is ignored.
     */
    internal val makePaymentLauncher = registerForActivityResult(FormActivityContract(1492)) { result ->
        if (result == true) {
            onReloadTabsData(mPullRefresh = false)
            (parentFragment as? MainPageFragment)?.onShowWithMessage(OAction.ADD)
        }
    }
    /**
     * The SBP flow's result is ignored, so no reload follows it.
     */
    private val sbpPaymentLauncher =
        registerForActivityResult(SbpPaymentContractor()) { }
    /**
     * Sticky header decoration over rvMain; setItems replaces it on every non-empty list.
     */
    internal var decor: StickyHeaderItemDecorator? = null

    private val operationsAdapter: OperationsBaseAdapter?
        get() = adapter as? OperationsBaseAdapter

    private val companyAdapterTop: GroupCompanyAdapter?
        get() = adapterTop as? GroupCompanyAdapter

    /**
     * Measures a detached view at most the screen width wide with unbounded height, so the result
     * is its natural content height for that width.
     */
    private fun getBaseHeight(itemView: View): Int {
        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(widthScreen, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return itemView.measuredHeight
    }

    private fun getCompanyId(): String? = getCompanySelected()?.companyId?.toString()

    /**
     * companySelect.value may be null before a company is selected; the helpers below carry that
     * null on.
     */
    private fun getCompanySelected() = viewModel.companySelect.value

    /**
     * Empty list when no company is selected.
     */
    private fun getCurrencies() = getCompanySelected()?.getCurrency() ?: emptyList()

    /**
     * Header height in pixels for a header type. PULL is the group info card plus one line per
     * sum, GROUP is counts times the main_page_end_size margin, PROGRESS_LOAD is one progress
     * view, and ITEM or any other value is counts account rows. Example: GROUP with 3 headers and
     * a 40px margin gives 120.
     */
    private fun getHeaderSize(counts: Int, typeHeader: Int): Int = when (typeHeader) {
        PULL -> getHeightPullAction(counts, R.layout.item_company_group_info)
        GROUP -> {
            val margin =
                resources.getDimensionPixelOffset(R.dimen.main_page_end_size)
            counts * margin
        }
        PROGRESS_LOAD -> getHeightProgress()
        else -> getHeightAction(counts, R.layout.item_company_account)
    }

    /**
     * Inflates a throwaway row with no parent and multiplies its measured height by counts, so
     * every row is taken to be as tall as this one.
     */
    private fun getHeightAction(counts: Int = 1, @LayoutRes resId: Int): Int {
        val itemView =
            LayoutInflater.from(activity).inflate(resId, null, false)
        return getBaseHeight(itemView) * counts
    }

    private fun getHeightMainScreen() = binding.clMain.height

    /**
     * The progress view gets the same mode as the top adapter so its measured height matches what
     * is shown.
     */
    private fun getHeightProgress(): Int {
        val progress = ProgressCompanyView(requireContext())
        progress.setMode(getTypeAdapter())
        return getBaseHeight(progress)
    }

    /**
     * Adds the info card height times counts, one account line per entry in
     * groupInfoForHeader.sums (none when that is null) and a small root padding. Example: a 300px
     * card, 2 sums of 60px and 16px padding give 300 + 120 + 16 = 436.
     */
    private fun getHeightPullAction(counts: Int = 1, @LayoutRes resId: Int): Int {
        val itemView = LayoutInflater.from(activity).inflate(resId, null, false)
        val itemViewLine = LayoutInflater.from(activity)
            .inflate(R.layout.item_company_group_account, null, false)
        val groupInfo = viewModel.groupInfoForHeader
        val infoHeight = getBaseHeight(itemView) * counts
        val sumLineHeight = getBaseHeight(itemViewLine) * (groupInfo?.sums?.size ?: 0)
        val sumHeight = infoHeight + sumLineHeight
        return sumHeight + resources.getDimensionPixelOffset(R.dimen.root_padding_small)
    }

    private val heightToolbarScreen by lazy {
        resources.getDimensionPixelOffset(R.dimen.main_page_toolbar_height)
    }

    /**
     * Company passed under "argumentId"; null when the arguments are missing or hold another type.
     */
    private fun getOriginCompany() = arguments?.get("argumentId") as? Company

    /**
     * The view model's type wins; otherwise it is 0 for a group company and 1 for anything else,
     * including a missing argument.
     */
    private fun getTypeAdapter(): Int = viewModel.typeAdapter
        ?: if (getOriginCompany()?.isGroupCompany == true) 0 else 1

    /**
     * NONE means nothing changed on the signing screen; every other result reloads the data.
     */
    private val signDocumentsLauncher =
        registerForActivityResult(SigningDocumentActivityContract()) { result ->
            if (result === OAction.NONE) return@registerForActivityResult
            onReloadTabsData(false)
        }

    /**
     * Coerces the incoming filters to the class that matches the view type (1 group, 2 few
     * accounts, 3 single account) and creates a default one when the class does not match. While
     * the type is still null, the filters stay as given. Any other type value stops here, with no
     * badge update.
     */
    private fun initFilters(filters: FiltersBase?) {
        var filtersInternal = filters
        when (viewModel.type.value) {
            1 -> filtersInternal = (filtersInternal as? FiltersGroupAccount) ?: FiltersGroupAccount()
            2 -> filtersInternal = (filtersInternal as? FiltersFewAccount) ?: FiltersFewAccount()
            3 -> filtersInternal = (filtersInternal as? FilterSingleAccount) ?: FilterSingleAccount()
            null -> {
            }
            else -> return
        }
        // Filter badge count; 0 when there are no filters.
        val countBase = filtersInternal?.countFilters ?: 0
        binding.srvMain.changeCount(count = countBase)
        // The first filter string is only stored, and an equal string is stored again. A different
        // string triggers a reload first and is stored afterwards, so a repeat of the same filters
        // never reloads.
        when (filter) {
            null -> filter = filtersInternal?.toFilter()
            filtersInternal?.toFilter() -> filter = filtersInternal?.toFilter()
            else -> {
                onReloadTabsData(false)
                filter = filtersInternal?.toFilter()
            }
        }
    }

    /**
     * Gives the glMain guideline the fixed group margin height; the peek height computations
     * subtract that height again.
     */
    private fun initSeparatorBlocs() {
        resources.getDimensionPixelOffset(R.dimen.main_page_companies_group_margin_size).let {
            binding.glMain.run {
                val lp = layoutParams
                lp!!.height = it
                layoutParams = lp
            }
        }

    }

    /**
     * Chooses how to size the header from the top list, with type priority progress, then footer,
     * then header, then item. Example: 2 headers and 5 items with no progress or footer go to
     * openGroupState(2, 5), while 4 items alone go to updateState(4, ITEM).
     */
    private fun setHeaderItems(items: List<BaseItem<Any>>?) {
        // A null list is ignored, and the layout keeps its last size.
        items ?: return
        val hasProgress = items.any { it.type == TypeItem.PROGRESS }
        val hasFooter = items.any { it.type == TypeItem.FOOTER }
        val hasHeader = items.any { it.type == TypeItem.HEADER }
        val hasItem = items.any { it.type == TypeItem.ITEM }
        val typeExtra = when {
            hasProgress -> PROGRESS_LOAD
            hasFooter -> PULL
            hasHeader -> GROUP
            else -> ITEM
        }
        if (!hasProgress && !hasFooter) {
            // When the list holds none of these types, no branch matches and the layout stays as
            // it is.
            when {
                !hasHeader && hasItem ->
                    updateState(
                        items.count { it.type == TypeItem.ITEM }, typeExtra
                    )
                hasHeader && hasItem ->
                    openGroupState(
                        items.count { it.type == TypeItem.HEADER },
                        items.count { it.type == TypeItem.ITEM }
                    )
                // Headers only: sized as GROUP, one margin per header.
                hasHeader ->
                    updateState(
                        items.count { it.type == TypeItem.HEADER }, typeExtra
                    )
            }
        } else {
            // Progress or footer: the count defaults to 1, so the height is one progress view or
            // one group info card with its sums.
            updateState(operationsTitleState = typeExtra)
        }
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // Every ERROR status also shows the generic server error dialog on top of the base
        // handling.
        if (status == Status.ERROR) ErrorDialog.showErrorDialog(
            activity,
            R.string.dialog_error_title_base,
            R.string.dialog_error_server
        )
    }

    override val rvMainView get() = binding.rvMain

    override val rvTopView get() = binding.rvTop

    override fun initAdapter() {
        // Taps on operation rows and on their buttons all go through onItemAction.
        adapter = OperationsBaseAdapter(listener = object : OperationsBaseAdapter.OperationListener {
            override fun onItem(id: Long?, action: Int, position: Int) {
                onItemAction(id, action, position)
            }
        })
    }

    override fun initData() {
        super.initData()
        initPaging()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomRoot)
        // Transaction extras are read once and then cleared on the activity's intent, so a later
        // initData on the same activity does not apply them again.
        var paramAccounts = ""
        activity?.intent?.run {
            if (getBooleanExtra("param_show_transactions", false)) {
                paramAccounts = getStringExtra("param_pc_user_id") ?: ""
                putExtra("param_show_transactions", false)
                putExtra("param_pc_user_id", "")
            }
        }
        // Without an origin company the view model is never set up.
        viewModel.setBaseModel(getOriginCompany() ?: return, paramAccounts)
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.filters.observe(viewLifecycleOwner) { initFilters(it) }
        // On a view type change the top adapter's type is updated. While the operations list still
        // shows progress, the header is also resized to one progress view and the top list is
        // redrawn.
        viewModel.type.observe(viewLifecycleOwner) {
            companyAdapterTop?.type = getTypeAdapter()
            if (viewModel.data.any { item -> item.type == TypeItem.PROGRESS }) {
                updateState(1, PROGRESS_LOAD)
                companyAdapterTop?.notifyDataSetChanged()
            }
        }
        // obsTopData is removed by hand in onDestroyView.
        viewModel.itemsGroup.observe(viewLifecycleOwner, obsTopData)
        viewModel.allInfoLoaded.observe(viewLifecycleOwner) { loaded ->
            (activity as? MainPageActivity)?.showHideProgressTitle(!loaded)
        }
        viewModel.groupPull.observe(viewLifecycleOwner) { companies ->
            (activity as? MainPageActivity)?.setCompanyGroup(companies)
            (activity as? MainPageActivity)?.setToolbar()
        }
        // OpenShare sends the text with a file when one is present and the text alone otherwise.
        viewModel.state.observe(viewLifecycleOwner) { rootState ->
            when (rootState) {
                is CompanyRootState.Loading -> {
                    (activity as? MainPageActivity)?.showFullProgress(rootState.state)
                }
                is CompanyRootState.ShowMessage -> ErrorDialog.showErrorDialog(
                    activity,
                    R.string.dialog_error_title_base,
                    R.string.dialog_error_server
                )
                is CompanyRootState.OpenShare -> {
                    rootState.info.file?.let { shareTextAndImg(rootState.info.message, rootState.info.title, it) }
                        ?: shareText(rootState.info.message, rootState.info.title)
                }
            }
        }
        // Listeners in order: filters button, clear filters, search text and sheet restore.
        binding.srvMain.setListeners(
            { openFilters() },
            { viewModel.clearFilters() },
            { value ->
                val query = viewModel.search.value
                // Searches only when the text changed and at least one side is non-empty, so null
                // and empty count as the same. Example: a stored null and a new "" do nothing,
                // while a stored "ab" and a new "" clear the search.
                if (query != value && (!query.isNullOrEmpty() || !value.isNullOrEmpty())) {
                    viewModel.search(value)
                }
            },
            { restoreBottomSheet ->
                bottomSheetBehavior?.state = if (restoreBottomSheet) {
                    // True expands the sheet; false collapses it to the peek height set by
                    // updateState or openGroupState.
                    BottomSheetBehavior.STATE_EXPANDED
                } else {
                    BottomSheetBehavior.STATE_COLLAPSED
                }
            })
        // A notification opens either the payment control list for the given user or the signing
        // list.
        viewModel.notificationNavigation.observe(viewLifecycleOwner) { navigation ->
            when (navigation) {
                is CompanyRootViewModel.NotificationNavigation.OpenPCOperations -> {
                    requireContext().let {
                        startActivity(
                            PayControlActivity.getListIntent(
                                it, userId = navigation.pcUser
                            )
                        )
                    }
                }
                is CompanyRootViewModel.NotificationNavigation.OpenOperations -> openSignOperations(
                    navigation.isForSign
                )
            }
        }
        // The signing count shown in the operations list follows the view model.
        viewModel.signOperationsCount.observe(viewLifecycleOwner) {
            (adapter as OperationsBaseAdapter).updateItemOperationsCount(it)
        }
        binding.swMain.setColorSchemeResources(R.color.mainRed)
        binding.swMain.setOnRefreshListener {
            // The spinner is hidden at once rather than waiting for the load; the reload runs in
            // pull-refresh mode.
            binding.swMain.isRefreshing = false
            onReloadTabsData(true)
        }
        // This listener consumes no events, because onInterceptTouchEvent always returns false.
        binding.rvMain.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        })
        // A clMain resize changes every height ratio. So while the activity shows its progress,
        // the header is measured again on the next frame from the top adapter's current list.
        binding.clMain.onSizeChange {
            if ((activity as? MainPageActivity)?.isProgress() == true) {
                post { setHeaderItems(adapterTop?.currentList) }
            }
        }
    }

    /**
     * Logs the reload action, hands the refresh mode to the view model and asks the activity to
     * reload its badges; pull-refresh is true only from swipe refresh.
     */
    fun onReloadTabsData(mPullRefresh: Boolean = false) {
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Main.reload)
        viewModel.setRefreshMode(mPullRefresh)
        (activity as? MainPageActivity)?.loadBadges()
    }

    override fun initTopAdapter() {
        adapterTop = GroupCompanyAdapter(
            getTypeAdapter(),
            object : GroupCompanyAdapter.GroupCompanyListener {
                // The action's type depends on the tapped view: a Long group id for clHeader and
                // an account id String for the account buttons; null actions are dropped.
                override fun onItem(action: Any?, idAction: Int) {
                    if (action == null) return
                    when (idAction) {
                        R.id.clHeader -> viewModel.changeOpen(action as Long)
                        R.id.clContainer -> {
                            // The account screen gets the company id and the converted account,
                            // which is null when the view model has no such account.
                            accountLauncher.launch(
                                bundleOf(
                                    "argumentId" to getCompanyId(),
                                    "argumentBill" to viewModel.getAccount(action as String)
                                        ?.convert()
                                )
                            )
                        }
                        R.id.btnInfo -> {
                            viewModel.onClickRequisites(action)
                        }
                        R.id.btnPay -> {
                            // The payment type picker needs a context, so nothing opens after
                            // detach; the chosen type goes to openCreatePayment for this account.
                            val ctx = context ?: return
                            SelectPaymentTypeDialog.showSelectedPaymentAccount(
                                ctx, childFragmentManager
                            ) { item ->
                                openCreatePayment(item, action as String)
                            }
                        }
                        R.id.btnSend -> {
                            // A transfer between own accounts starts from this account and reloads
                            // on success through makePaymentLauncher.
                            makePaymentLauncher.launch(
                                bundleOf(
                                    "payment" to Payment.BETWEEN_ACCOUNTS,
                                    "account" to action as String
                                )
                            )
                        }
                        R.id.btnStatements -> {
                            openStatement()
                        }
                        R.id.btnStatement -> {
                            openStatementAccount(action as String)
                        }
                    }
                }
            })
    }

    /**
     * SBP payments for individuals use their own launcher with the company and account ids. Every
     * other type opens the payment form through makePaymentLauncher, so only those payments reload
     * on success.
     */
    internal fun openCreatePayment(item: SelectionItem, accountId: String?) {
        val paymentType = Payment.getPaymentType(item.id)
        when (paymentType) {
            Payment.INDIVIDUAL_SBP -> sbpPaymentLauncher.launch(
                bundleOf(
                    "argumentId" to getCompanyId(),
                    "argumentExtraId" to accountId
                )
            )
            else -> makePaymentLauncher.launch(
                bundleOf(
                    "payment" to paymentType,
                    "account" to accountId
                )
            )
        }
    }

    /**
     * The group statement needs a company id; without one nothing is shown.
     */
    private fun openStatement() {
        StatementGroupMakeSheetFragment.newInstance(
            getCompanyId() ?: return
        ).show(
            childFragmentManager, "BaseFiltersSheetFragment"
        )
    }

    /**
     * The account statement opens with the current filter period; the account and company ids may
     * be null here.
     */
    private fun openStatementAccount(idAccount: String?) {
        val bill = viewModel.getAccount(idAccount)?.convert()
        StatementAccountMakeSheetFragment.newInstance(
            bill?.id,
            getCompanyId(),
            viewModel.filters.value?.period
        ).show(
            childFragmentManager, "BaseFiltersSheetFragment"
        )
    }

    override fun initViewModel() {
        viewModel = companyRootViewModel
    }

    override fun loadNext() {
        // No next page is requested while the list shows a progress or empty row.
        if (operationsAdapter?.currentList?.any { it.type in listOf(TypeItem.PROGRESS, TypeItem.EMPTY) } == true) return
        super.loadNext()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCompanyMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The top data observer is removed before the base view teardown.
        viewModel.itemsGroup.removeObserver(obsTopData)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Loads again on each resume and puts back the last computed peek height, skipping it
        // while it is still 0.
        viewModel.onLoad()
        if (peekHeight > 0) bottomSheetBehavior?.peekHeight = peekHeight
    }

    override fun openFilters() {
        // The sheet follows the view type: 3 single account, 2 few accounts, 1 group; other values
        // open nothing. Current filters are passed when they are of the right class, else null.
        // The chosen filters go back to the view model, which emits them to initFilters.
        when (viewModel.type.value) {
            3 -> FiltersSingleAccountSheetFragment.newInstance(
                viewModel.filters.value as? FilterSingleAccount,
                listener = object :
                    BaseStatusFiltersSheetFragment.FiltersListener<FilterSingleAccount> {
                    override fun setFilter(filtersChanged: FilterSingleAccount) {
                        viewModel.setFilters(filtersChanged)
                    }
                }
            ).show(
                childFragmentManager, "BaseFiltersSheetFragment"
            )
            2 -> FiltersFewAccountsSheetFragment.newInstance(
                viewModel.filters.value as? FiltersFewAccount,
                listener = object :
                    BaseStatusFiltersSheetFragment.FiltersListener<FiltersFewAccount> {
                    override fun setFilter(filtersChanged: FiltersFewAccount) {
                        viewModel.setFilters(filtersChanged)
                    }
                }
            ).show(
                childFragmentManager, "BaseFiltersSheetFragment"
            )
            1 -> FiltersGroupAccountsSheetFragment.newInstance(
                viewModel.filters.value as? FiltersGroupAccount,
                listener = object :
                    BaseStatusFiltersSheetFragment.FiltersListener<FiltersGroupAccount> {
                    override fun setFilter(filtersChanged: FiltersGroupAccount) {
                        viewModel.setFilters(filtersChanged)
                    }
                }
            ).show(
                childFragmentManager, "BaseFiltersSheetFragment"
            )
        }
    }

    fun openGroupCompanies() {
        // Navigates with the group response and the current model's company id; nothing happens
        // without an activity.
        Navigation.findNavController(activity ?: return, R.id.nav_base_host_fragment).safeNavigate(
            R.id.action_companyGroupFragment_to_GroupCompanies,
            bundleOf(
                "argumentId" to viewModel.groupResponse,
                "argumentExtraId" to viewModel.getModel()?.companyId
            )
        )
    }

    fun showRejectDocument() {
        // Form dialog holding only a header item and a success button; nothing shows without an
        // activity.
        FormDialog.showDialog(
            activity ?: return,
            listOf(
                DBaseItem(
                    DType.HEADER, DHeader(
                        R.string.operation_message_reject_document,
                        R.string.operation_message_reject_document_body,
                        null,
                        true
                    )
                )
            ),
            null,
            null,
            R.string.dialog_form_success
        )
    }

    override fun setItems(items: List<BaseItem<Any>>?) {
        // Item count before the update; notifyDataSetChanged runs only when the list was non-empty
        // before.
        val oldCount = adapter?.itemCount ?: 0
        // The adapter keeps a copy: the view model goes on changing its own list on an IO thread.
        super.setItems(items?.toList())
        if (items?.isNotEmpty() == true) {
            operationsAdapter?.let {
                if (oldCount > 0) it.notifyDataSetChanged()
                // The old sticky header decoration is removed first, so only one stays attached to
                // rvMain.
                decor?.let { binding.rvMain.removeItemDecoration(it) }
                decor = StickyHeaderItemDecorator(it).apply {
                    attachToRecyclerView(binding.rvMain)
                }
                addDecorations()
            }
            // Once no progress row remains, the activity's first-load progress is hidden.
            if (items.none { it.type == TypeItem.PROGRESS }) {
                (activity as? MainPageActivity)?.showHideFirstProgress(false, true)
            }
        }
    }

    fun setModel(model: Company) {
        viewModel.selectedCompany(model)
    }

    override fun setTopItems(items: List<BaseItem<Any>>?) {
        // One item or none marks a single currency in CompanyStorage before the services update
        // broadcast, which is sent on every top list update.
        CompanyStorage.setSingleCurrency((items?.count() ?: 0) <= 1)
        requireContext().sendBroadcast(Intent("services_update"))
        super.setTopItems(items)
        // The header is resized only after the adapter has been given the list.
        setHeaderItems(items)
    }

    fun setWrongImportFilter() {
        // Sets the wrong import filter and reloads at once, without waiting for initFilters.
        viewModel.setWrongImportFilter()
        onReloadTabsData(false)
    }

    companion object {
        const val COMPANY_CHANGE = "companyChange"
        /**
         * Header types for getHeaderSize and setHeaderItems: PULL 0, ITEM 1, GROUP 2,
         * PROGRESS_LOAD 3.
         */
        private const val GROUP = 2
        private const val ITEM = 1
        /**
         * Largest share of clMain the header may take; getHeaderPercentHeight caps at it.
         */
        private const val MAX_PERCENT = 0.8f
        private const val MIN_PERCENT = 0.3f
        private const val PROGRESS_LOAD = 3
        private const val PULL = 0

        /**
         * The arguments must carry the Company under "argumentId" for initData to set up the view
         * model.
         */
        fun newInstance(args: Bundle?) = CompanyRootFragment().apply {
            arguments = args
        }
    }

    fun showHideExtraProgress(needShow: Boolean) {
        (activity as? MainPageActivity)?.showHideExtraProgress(needShow)
    }

    /**
     * Looks up the operation by id. Actions that need it return quietly when the id is null or
     * unknown, while txtMore and the signing titles work without one.
     */
    private fun onItemAction(id: Long?, action: Int, position: Int) {
        val operation = id?.let { viewModel.getItem(it) }
        when (action) {
            R.id.clContainer -> {
                operation ?: return
                openOperation(operation, position)
            }
            R.id.txtMore -> openFilters()
            R.id.txtTotalMore -> {
            }
            R.string.for_send -> openSignOperations(false)
            R.string.for_signature -> openSignOperations(true)
            R.id.btnRespond,
            R.id.btnClarify -> {
            }
            R.id.btnCopy -> {
                operation ?: return
                toCopy(operation)
            }
            R.id.btnShare -> {
                operation ?: return
                share(operation)
            }
            R.id.btnWithdraw -> {
                operation ?: return
                // Withdrawal asks for confirmation first; on OK it shows the extra progress, has
                // the view model withdraw with ItemActionResultHandler and closes the dialog.
                MessageDialog.showBaseMessage(
                    activity,
                    title = R.string.operation_menu_dialog_title,
                    message = R.string.operation_menu_withdraw_dialog_body,
                    buttonCancel = R.string.cancel,
                    listenerOk = DialogInterface.OnClickListener { dialog, _ ->
                        showHideExtraProgress(needShow = true)
                        viewModel.withdraw(operation, ItemActionResultHandler(this))
                        dialog.cancel()
                    }
                )
            }
        }
    }

    private fun share(operation: Operation) {
        // Needs storage write permission; when it is granted, the print form is loaded and passed
        // to share(Any?), and on refusal nothing happens.
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { isSuccess ->
            if (isSuccess) viewModel.loadPrintForm(activity ?: return@withPermission, operation) {
                share(it)
            }
        }
    }

    private fun toCopy(operation: Operation) {
        // Copies the operation, saves the returned data to a file and then shares the operation's
        // print form.
        viewModel.toCopy(operation) {
            FileUtil.saveDocumentToFile(requireActivity(), it.toString()) {
                share(operation)
            }
        }
    }

    private fun openOperation(operation: Operation, position: Int) {
        OperationBottomSheetFragment.newInstance(
            OperationFull(
                operation,
                getCompanyId()
            ),
            { action: OAction, _: OperationFull?, changedPosition: Int ->
                when (action) {
                    OAction.ADD -> {
                        (parentFragment as? MainPageFragment)?.onShowWithMessage(
                            OAction.ADD
                        )
                        onReloadTabsData(false)
                    }
                    OAction.REMOVE -> {
                        (parentFragment as? MainPageFragment)?.onShowWithMessage(
                            OAction.REMOVE
                        )
                        (adapter as OperationsBaseAdapter).removeOperationAt(changedPosition)
                        viewModel.updateItemOperationsCount()
                    }
                    OAction.NONE -> {
                    }
                    OAction.CHANGE,
                    OAction.SUBS_AND_SEND,
                    OAction.SUBS -> {
                        onReloadTabsData(false)
                    }
                    else -> {
                        onReloadTabsData(false)
                    }
                }
            },
            position
        ).show(parentFragmentManager, "")
    }

    private fun openSignOperations(isSigned: Boolean) {
        // The signing list gets the mode, company id, view type and the selected company's
        // currencies.
        signDocumentsLauncher.launch(
            SigningDocumentsActivity.getBundle(
                isSigned,
                getCompanyId(),
                viewModel.type.value,
                getCurrencies()
            )
        )
    }

    private fun openGroupState(headers: Int, items: Int) {
        // The header share of clMain is (headers × group margin + items × account row height) /
        // clMain height, capped at 0.8. Example: clMain 2000px with 2 headers of 40px and 5 rows
        // of 200px gives 1080 / 2000 = 0.54.
        val percent = (getHeaderSize(headers, GROUP) + getHeaderSize(items, ITEM)).toFloat() / getHeightMainScreen()
        val height = getHeaderPercentHeight(percent)
        binding.glMain.run {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.guidePercent = height
            layoutParams = lp
        }
        val mainHeight = getHeightMainScreen()
        // The peek height is the space under the guideline minus the guideline's own height.
        // Example: 2000 - 1080 - 24 = 896. It is kept only once clMain has a height.
        val newPeekHeight = mainHeight - (height * getHeightMainScreen()).toInt() - binding.glMain.layoutParams.height
        if (getHeightMainScreen() > 0) {
            peekHeight = newPeekHeight
            bottomSheetBehavior?.peekHeight = newPeekHeight
        }
    }

    /**
     * Same sizing as openGroupState for a single header type, but it first resets the guideline
     * height in initSeparatorBlocs. Example: a 900px header on 1000px gives 0.9, which is capped
     * to 0.8, leaving 200px minus the guideline height for the peek.
     */
    private fun updateState(items: Int = 1, operationsTitleState: Int, Toolbar: Boolean = true) {
        val percent = getHeaderSize(items, operationsTitleState).toFloat() / getHeightMainScreen()
        val height = getHeaderPercentHeight(percent)
        initSeparatorBlocs()
        binding.glMain.run {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.guidePercent = height
            layoutParams = lp
        }
        val mainHeight = getHeightMainScreen()
        val newPeekHeight = mainHeight - (height * getHeightMainScreen()).toInt() - binding.glMain.layoutParams.height
        if (getHeightMainScreen() > 0) {
            peekHeight = newPeekHeight
            bottomSheetBehavior?.peekHeight = newPeekHeight
        }

    }

    /**
     * Only the upper bound is applied here.
     */
    private fun getHeaderPercentHeight(percent: Float): Float {
        return if (percent > MAX_PERCENT) {
            MAX_PERCENT
        } else {
            percent
        }
    }

    /**
     * Title and text come from the view model's messageTexts, with the document model's subject
     * and body as fallbacks. Nothing is shared when data, the document model or the activity is
     * missing.
     */
    internal fun share(data: Any?) {
        data ?: return
        val shareModel = viewModel.documentModel ?: return
        val title = viewModel.messageTexts.value?.title ?: run {
            shareModel.getSubject(activity ?: return)
        }
        val text = viewModel.messageTexts.value?.text ?: run {
            shareModel.getBody(activity ?: return)
        }
        shareInfo(arrayOf(data), R.string.print_form_share, text, title)
    }

    private fun addDecorations() {
        // Added once; later calls keep the existing decoration.
        if (decorBottom == null)
            decorBottom = binding.rvMain.addBottomSpaceDecorationFromRes(R.dimen.bottom_bar_rounded_height)
    }
}
