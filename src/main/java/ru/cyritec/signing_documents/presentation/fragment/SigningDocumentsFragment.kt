package ru.cyritec.signing_documents.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base_interfaces.operations.Payer
import ru.cyritec.base_interfaces.operations.Recipient
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.filters.presentation.fragment.FiltersFewAccountsSheetFragment
import ru.cyritec.filters.presentation.fragment.FiltersGroupAccountsSheetFragment
import ru.cyritec.filters.presentation.fragment.FiltersSingleAccountSheetFragment
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheet
import ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet
import ru.cyritec.mobile.kit.adapter.StickyHeaderItemDecorator
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.dialog.adapter.DUser
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationsView
import ru.cyritec.mobile.kit.utils.addTopSpaceDecorationFromRes
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivityContract
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.payment_forms.presentation.activity.temp.TempNameOperationResultContract
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsAction
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheet
import ru.cyritec.sbp.presentation.refund.RefundResultContract
import ru.cyritec.signing_documents.R
import ru.cyritec.signing_documents.databinding.FragmentSigningDocumentsBinding
import ru.cyritec.signing_documents.presentation.adapter.OperationAdapter
import ru.cyritec.signing_documents.presentation.adapter.OperationAdapterListener
import ru.cyritec.signing_documents.presentation.fragment.base.BaseSignListFragment
import ru.cyritec.signing_documents.presentation.holder.SigningDocumentsButtonsHolder
import ru.cyritec.statement.presentation.fragment.PeriodicStatementDocumentSheetFragment

class SigningDocumentsFragment :
    BaseSignListFragment<Operation, SigningDocumentsViewModel>(),
    SigningDocumentsButtonsHolder.Listener {

    override val di: DI = DI.lazy(init = SigningDocumentsFragmentDi)

    // The view model is bound per Fragment (AndroidLifecycleScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)
    private val prefs: Prefs by KodeinDI.appDi.instance()
    override val layoutId: Int
        get() = R.layout.fragment_signing_documents
    private lateinit var buttonsHolder: SigningDocumentsButtonsHolder
    private var filter: String? = null
    private var savedAmount: Double? = 0.0
    /**
     * A null or false result is ignored. Only true reloads the list.
     */
    private val refundResult =
        registerForActivityResult(RefundResultContract()) { result ->
            result?.takeIf { it }?.run {
                viewModel.reloadData()
            }
        }
    lateinit var decor: StickyHeaderItemDecorator
    private var decorRecyclerView: RecyclerView? = null
    override val rlProgressView: ProgressOperationsView
        get() = binding.rlProgress

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    private val signingDocumentsViewModel: SigningDocumentsViewModel by instance()

    lateinit var binding: FragmentSigningDocumentsBinding

    /**
     * The observers are kept as fields so that onDestroyView removes the same instances that were
     * registered.
     */
    private val obsFilters = Observer<FiltersBase?> { filters ->
        initFilters(filters)
    }

    /**
     * The triple holds status, all documents and documents not signed, and is passed to
     * showSignedDialog in the reverse order.
     */
    private val obsDialog = Observer<Triple<CHANGE_OPERATION, List<Operation>, List<Operation>>?> {
        it?.run {
            showSignedDialog(second, third, first)
        }
    }

    private val obsDialogError = Observer<String> {
        showErrorDialog(text = it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.also {
            it.initStatusBar(lightIcons = false, statusColor = R.color.colorStatusBar, navColor = R.color.white_third)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSigningDocumentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewModel() {
        viewModel = signingDocumentsViewModel
    }

    override fun initListeners() {
        with(binding) {
            imgClose.setDebouncedClickListener {
                requireActivity().onBackPressed()
            }
        }
        viewModel.filters.observe(viewLifecycleOwner, obsFilters)
        viewModel.subsDialog.observe(viewLifecycleOwner, obsDialog)
        viewModel.errorDialog.observe(viewLifecycleOwner, obsDialogError)
        // Toggling selection mode always drops the current selection in the view model.
        binding.btnSelect.setOnClickListener {
            changeBtnSelected(!isSelectedMode())
            viewModel.clearSelected()
        }
        super.initListeners()
        initListenerSearch()
        // The swipe spinner is hidden at once; progress is shown through the LOADING status, and
        // the list is cleared before reloading.
        binding.swMain.setOnRefreshListener {
            binding.swMain.isRefreshing = false
            changeStatus(Status.LOADING)
            onReloadData()
        }
        binding.rvMain.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * buttonsHolder is created here, and updateAmount dereferences it. changeBtnSelected below
     * calls updateAmount, so it must stay after this assignment.
     */
    override fun initData() {
        super.initData()
        initPaging()
        buttonsHolder = SigningDocumentsButtonsHolder(
            binding.bottomContainer,
            prefs.getRole(),
            isSignature(),
            this
        )
        binding.txtToolbar.text = getTitle()
        binding.srvMain.setHideTitle(getTitleSearch())
        changeBtnSelected(isSelectedMode())
    }

    override fun initLayoutManager() {
        super.initLayoutManager()
        with(binding.rvMain) {
            addTopSpaceDecorationFromRes(R.dimen.list_top_padding)
        }
    }

    override fun initAdapter() {
        adapter = OperationAdapter(
            listener = object : OperationAdapterListener {
                override fun onItemClick(document: Operation, position: Int) {
                    openOperation(document, position)
                }

                // The amount is recomputed from the adapter's selection before the item is passed
                // to the view model.
                override fun onItemSelect(document: Operation) {
                    updateAmount()
                    viewModel.addItems(document)
                }
            }
        )
    }

    /**
     * Authorised document types open the generic operation sheet. The remaining types are
     * dispatched by code, and anything unmatched goes to PayControl. The order id is taken from
     * the hosting activity's "argumentExtraId" extra.
     */
    private fun openOperation(document: Operation, position: Int) {
        val orderId = activity?.intent?.extras?.getString("argumentExtraId")
        val operation = OperationFull(document, companyId = orderId)
        // Nothing is opened when OperationFull carries no operation.
        val fullOperation = operation.operation ?: return
        val documentType = fullOperation.documentType.toLong()
        if (OperationTypeDictionary.isAuthorisedDocumentType(documentType)) {
            OperationBottomSheetFragment
                .newInstance(
                    operation,
                    { action, _, _ ->
                        viewModel.reloadData()
                        onShowWithMessage(action)
                    },
                    position
                )
                .show(parentFragmentManager, "")
        } else {
            when (documentType) {
                DOCUMENT_TYPE_LETTER -> {
                    operation.operation?.also {
                        LettersDetailBottomSheet
                            .newInstance(
                                it,
                                operation.companyId?.toInt() ?: 0
                            ) {
                                viewModel.reloadData()
                            }
                            .show(parentFragmentManager, "")
                    }
                }

                DOCUMENT_TYPE_SBP -> {
                    // Only an edit action opens the refund screen, in edit mode. Every other
                    // action just reloads the list.
                    SbpDocumentBottomSheet.newInstance(document) {
                        when (it) {
                            is SbpOperationsAction.EditOperation -> {
                                showRefundOperation(it.operation, true)
                            }

                            else -> viewModel.reloadData()
                        }
                    }.show(childFragmentManager, "")
                }

                DOCUMENT_TYPE_FX -> {
                    FxDocumentBottomSheet.newInstance(
                        operation = document,
                        onDelete = {
                            viewModel.reloadData()
                        },
                        onSuccess = { showDocumentSentDialog() },
                        onRejected = { showRemoveSuccessMessage() },
                        onError = { showErrorDialog(text = getString(R.string.dialog_error_try_again)) }
                    ).show(childFragmentManager, "FX:DocumentSheet")
                }

                TYPE_STATEMENT -> {
                    PeriodicStatementDocumentSheetFragment.newInstance(
                        operation = operation.operation ?: return,
                        onDocumentChange = { action, _ ->
                            viewModel.reloadData()
                            onShowWithMessage(action)
                        }
                    ).show(parentFragmentManager, "")
                }

                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SingSend.formAny)
                    payControlLauncher.launch(document)
                }
            }
        }
    }

    /**
     * Launchers are registered in property initializers, which run at construction, before the
     * fragment is started. Only a successful result shows the dialog, and its second value selects
     * the dialog text.
     */
    private val payControlLauncher =
        registerForActivityResult(PayControlActivityContract()) { result ->
            if (result.first) {
                showDocumentSentDialog(result.second)
            }
        }

    /**
     * viewModel.type picks the filter class: 1 is group, 2 is few accounts, 3 is single account.
     * For these types, filters must be non-null and of the matching class, or the cast throws. Any
     * other type leaves the count and the list untouched.
     */
    private fun initFilters(filters: FiltersBase?) {
        val account: FiltersBase = when (viewModel.type) {
            1 -> filters as FiltersGroupAccount
            2 -> filters as FiltersFewAccount
            3 -> filters as FilterSingleAccount
            else -> {
                return
            }
        }
        binding.srvMain.changeCount(count = account.countFilters)
        // The first filter delivered triggers the initial load. After that, the list reloads only
        // when the filter string actually changes.
        if (this.filter == null) {
            this.filter = account.toFilter()
            onReloadData()
        } else {
            if (this.filter != account.toFilter()) {
                // The reload is started before the new filter string is stored.
                onReloadData()
                this.filter = account.toFilter()
            } else if (this.filter == account.toFilter()) {
                this.filter = account.toFilter()
            }
        }
    }

    /**
     * The adapter is emptied first, so stale rows and their selection are not shown while new data
     * loads.
     */
    override fun onReloadData() {
        clearData()
        viewModel.reloadData()
    }

    private fun clearData() {
        getOperationAdapter()?.run {
            clearSelected()
            submitList(listOf())
            // A full redraw is forced after the list is swapped for an empty one.
            notifyDataSetChanged()
        }
    }

    /**
     * The navigation bar colour set here on every resume differs from the one set in onCreate. The
     * activity extras are read again each time.
     */
    override fun onResume() {
        super.onResume()
        activity?.also {
            it.initStatusBar(
                lightIcons = false,
                statusColor = R.color.colorStatusBar,
                navColor = R.color.white_second
            )
        }
        loadData()
    }

    override fun onDestroyView() {
        viewModel.filters.removeObserver(obsFilters)
        viewModel.subsDialog.removeObserver(obsDialog)
        viewModel.errorDialog.removeObserver(obsDialogError)
        super.onDestroyView()
    }

    private fun initListenerSearch() {
        this.binding.srvMain.setListeners(
            openFilterCallback = {
                openFiltersScreen()
            },
            clearCallback = {
                viewModel.clearFilters()
            },
            searchCallback = { text ->
                viewModel.search(text)
                if (viewModel.search.value != text) {
                    // The list reloads only when the stored query differs from the entered text
                    // and the two are not both empty. For example, a null stored query and an
                    // entered "" do not reload.
                    if (!viewModel.search.value.isNullOrEmpty() || !text.isNullOrEmpty()) {
                        onReloadData()
                    }
                }
            }
        )
    }

    /**
     * Missing extras load with false, null and 0. No activity or no extras means no load call.
     */
    private fun loadData() {
        activity?.intent?.extras?.run {
            viewModel.loadModel(
                getBoolean("forSignature"),
                getString("argumentExtraId"),
                getInt("typeCompany")
            )
        }
        updateAmount()
    }

    private fun openFiltersScreen() {
        when (viewModel.type) {
            1 -> {
                FiltersGroupAccountsSheetFragment.newInstance(
                    filter = viewModel.filters.value as? FiltersGroupAccount,
                    isSignSend = true,
                    listener = object : BaseStatusFiltersSheetFragment.FiltersListener<FiltersGroupAccount> {
                        override fun setFilter(filter: FiltersGroupAccount) {
                            viewModel.setFilters(filter)
                        }
                    }
                ).show(childFragmentManager, "BaseFiltersSheetFragment")
            }

            2 -> {
                FiltersFewAccountsSheetFragment.newInstance(
                    filter = viewModel.filters.value as? FiltersFewAccount,
                    isSignSend = true,
                    listener = object : BaseStatusFiltersSheetFragment.FiltersListener<FiltersFewAccount> {
                        override fun setFilter(filter: FiltersFewAccount) {
                            viewModel.setFilters(filter)
                        }
                    }
                ).show(childFragmentManager, "BaseFiltersSheetFragment")
            }

            3 -> {
                FiltersSingleAccountSheetFragment.newInstance(
                    filter = viewModel.filters.value as? FilterSingleAccount,
                    isSignSend = true,
                    listener = object : BaseStatusFiltersSheetFragment.FiltersListener<FilterSingleAccount> {
                        override fun setFilter(filter: FilterSingleAccount) {
                            viewModel.setFilters(filter)
                        }
                    }
                ).show(childFragmentManager, "BaseFiltersSheetFragment")
            }
        }
    }

    /**
     * The item count is taken before super.setItems replaces the data. A full redraw happens only
     * when rows were already shown.
     */
    override fun setItems(items: List<Operation>?) {
        val before = adapter?.itemCount ?: 0
        super.setItems(items)
        getOperationAdapter()?.maxSize = 0
        if (items?.isNotEmpty() == true) {
            getOperationAdapter()?.also {
                if (before > 0) {
                    it.notifyDataSetChanged()
                }
                if (decorRecyclerView !== binding.rvMain) {
                    decor = StickyHeaderItemDecorator(it)
                    decor.attachToRecyclerView(binding.rvMain)
                    decorRecyclerView = binding.rvMain
                }
            }
        }
    }

    private fun getOperationAdapter(): OperationAdapter? {
        return adapter as? OperationAdapter
    }

    override fun afterUpdateAdapter() {
        updateAmount()
        // For example, a total of 5 shows the hint followed by " (5)". A total of 0 leaves the
        // hint with a trailing space.
        val total: Int = viewModel.getTotal()
        val sum = if (total > 0) "($total)" else ""
        binding.srvMain.setHideTitle(getTitleSearch() + " " + sum)
    }

    /**
     * CLOSE leaves the screen. ERROR shows the error dialog and image. The empty text appears only
     * with no data and a DONE or ERROR status.
     */
    override fun changeStatus(status: Status) {
        with(binding) {
            super.changeStatus(status)
            if (status == Status.CLOSE) {
                (activity as? ComponentActivity?)?.onBackPressed()
            }
            txtEmpty.setText(
                when {
                    status == Status.ERROR -> R.string.operations_items_error
                    isFilterAdd() -> R.string.operations_items_filter_empty
                    this.srvMain.isSearchEnter() -> R.string.operations_items_empty
                    else -> R.string.operations_items_empty
                }
            )
            if (status == Status.ERROR) {
                showErrorDialog(text = getString(R.string.dialog_error_try_again))
            }
            txtEmpty.visibility = if (isEmptyData() && (status == Status.DONE || status == Status.ERROR)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            imgEmpty.visibility = if (status == Status.ERROR) {
                View.VISIBLE
            } else {
                View.GONE
            }
            updateAmount()
        }
    }

    /**
     * With no adapter the amount and count are zero, notOnlyNew counts as true and notOnlySum as
     * false.
     */
    private fun updateAmount() {
        // это дублируется удалить !!!!!!
        savedAmount = getOperationAdapter()?.calculateSelectAmount() ?: 0.00
        buttonsHolder.updateSelectedState(
            isSelectedMode(),
            null,
            getOperationAdapter()?.calculateSelectAmount() ?: 0.00,
            getOperationAdapter()?.selectedSet?.size ?: 0,
            getCurrency(),
            getOperationAdapter()?.notOnlyNew() != false,
            getOperationAdapter()?.notOnlySum() == true
        )
    }

    /**
     * Selection mode is stored as a Boolean in btnSelect's tag and read back by isSelectedMode.
     */
    private fun changeBtnSelected(isSelected: Boolean) {
        with(binding) {
            btnSelect.setText(if (isSelected) R.string.button_cancel else R.string.button_select)
            btnSelect.tag = isSelected
        }
        getOperationAdapter()?.setSelectedMode(isSelected)
        updateAmount()
    }

    override val secondButtonView: TextView
        get() = binding.secondButton

    override val signButtonView: LinearLayout
        get() = binding.signButton

    override val signButtonShadowView: AppCompatImageView
        get() = binding.signButtonShadow

    /**
     * SIGN_WITHOUT_KEY goes through showSignedDialog, which shows the no-key warning outside demo
     * mode. SIGN_WITH_KEY needs a non-empty selection or list first. NO_SIGN signs directly. Other
     * roles do nothing.
     */
    override fun onSignClick() {
        when (prefs.getRole()) {
            RoleUser.SIGN_WITHOUT_KEY -> {
                showSignedDialog(status = CHANGE_OPERATION.SUBS)
            }

            RoleUser.SIGN_WITH_KEY -> {
                onBaseClick { openBiometric(R.string.button_sign_all) }
            }

            RoleUser.NO_SIGN -> {
                doSignOperations()
            }

            else -> {}
        }
    }

    /**
     * The same role split as signing, applied to rejection.
     */
    override fun onSignRefuseClick() {
        when (prefs.getRole()) {
            RoleUser.SIGN_WITHOUT_KEY -> {
                showSignedDialog(status = CHANGE_OPERATION.SUBS_REJECT)
            }

            RoleUser.SIGN_WITH_KEY -> {
                onBaseClick { openBiometric(R.string.button_sign_refuse) }
            }

            RoleUser.NO_SIGN -> {
                doSignRefuseOperations()
            }

            else -> {}
        }
    }

    override fun onRemoveSelectClick() {
        viewModel.doRemoveOperations()
    }

    override fun onSendClick() {
        viewModel.doSendOperations()
    }

    /**
     * The activity result is recorded for every action. Only ADD, CHANGE and REMOVE also show a
     * message.
     */
    private fun onShowWithMessage(action: OAction) {
        addResult(action)
        when (action) {
            OAction.ADD -> {
                binding.bmMessage.showSuccessMessage(R.string.document_save_complete_message)
            }

            OAction.CHANGE -> {
                binding.bmMessage.showSuccessMessage(R.string.document_edit_complete_message)
            }

            OAction.REMOVE -> {
                binding.bmMessage.showSuccessMessage(R.string.operation_remove_success_message)
            }

            else -> {
            }
        }
    }

    private fun openPrintShowScreen(bundle: Bundle?) {
        activity?.run {
            findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.operationFragment_to_PrintFormFragment,
                bundle
            )
        }
    }

    /**
     * The callback receives the type for which the key issuing offer is shown.
     */
    private fun doSignOperations() {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SingSend.singAll)
        viewModel.doSignOperations { type ->
            KeyIssuingUtils.showIssuingOffer(requireContext(), type)
        }
    }

    private fun doSignRefuseOperations() {
        viewModel.doSignRefuseOperations()
    }

    /**
     * The action is skipped when there is no adapter or nothing to act on. Otherwise the items are
     * stored in the view model before it runs.
     */
    private fun onBaseClick(action: () -> Unit) {
        val selectedSetOrFull = getOperationAdapter()?.getSelectedSetOrFull()
        if (selectedSetOrFull.isNullOrEmpty()) return
        viewModel.setSelectItems(selectedSetOrFull)
        action.invoke()
    }

    /**
     * The list is cleared before the action starts. An unknown button id only clears it.
     */
    private fun onContinueAction(buttonTextResId: Int?) {
        clearData()
        when (buttonTextResId) {
            R.string.button_sign_all -> {
                doSignOperations()
            }

            R.string.button_sign_refuse -> {
                doSignRefuseOperations()
            }
        }
    }

    /**
     * The button text id selects the action in onContinueAction.
     */
    private fun openBiometric(buttonTextResId: Int) {
        onContinueAction(buttonTextResId)
    }

    /**
     * The order of these checks decides which single outcome is shown, and each early branch
     * returns. The activity result is always set to CHANGE first, even when only a message or
     * nothing follows. Outside demo mode, a SIGN_WITHOUT_KEY user who signs or rejects only gets
     * the no-key warning. For NO_SIGN signing, a short count message plus a reload replaces the
     * dialog unless the signed count equals the adapter's item count.
     */
    private fun showSignedDialog(
        allDocuments: List<Operation> = emptyList(),
        documentsNotSign: List<Operation> = emptyList(),
        status: CHANGE_OPERATION
    ) {
        addResult(OAction.CHANGE)
        if (!prefs.isDemo && prefs.getRole() == RoleUser.SIGN_WITHOUT_KEY && status in listOf(CHANGE_OPERATION.SUBS, CHANGE_OPERATION.SUBS_REJECT)) {
            showSubsNoKeyDialog()
            return
        }
        if (prefs.getRole() == RoleUser.NO_SIGN && status == CHANGE_OPERATION.SUBS) {
            if (!(allDocuments.size == getOperationAdapter()?.itemCount)) {
                binding.bmMessage.showSuccessMessage(getString(R.string.button_sign_ok_all, allDocuments.size))
                viewModel.clearDialog()
                changeStatus(Status.LOADING)
                onReloadData()
                return
            }
        }
        // SUBS_REMOVE and SUBS_REJECT never reach the dialog below. In sending mode they show a
        // removed-count message. In signature mode they go to showRemoveSuccessMessage.
        if (status in listOf(CHANGE_OPERATION.SUBS_REMOVE, CHANGE_OPERATION.SUBS_REJECT) && !viewModel.modeForSignature) {
            showRemoveForSentSuccessMessage(allDocuments)
            return
        }
        if (status in listOf(CHANGE_OPERATION.SUBS_REMOVE, CHANGE_OPERATION.SUBS_REJECT)) {
            showRemoveSuccessMessage()
            return
        }
        if (status == CHANGE_OPERATION.SUBS_REJECT && documentsNotSign.isNotEmpty() && allDocuments.isEmpty()) {
            binding.bmMessage.showErrorMessage(R.string.button_sign_remove_error)
            onReloadData()
            return
        }
        // A send where some documents failed shows only an error. Which text appears depends on
        // whether any document was sent at all.
        if (status == CHANGE_OPERATION.SEND && documentsNotSign.isNotEmpty()) {
            binding.bmMessage.showErrorMessage(
                if (allDocuments.isEmpty()) {
                    R.string.button_send_error
                } else {
                    R.string.button_send_few_error
                }
            )
            return
        }
        if (status == CHANGE_OPERATION.SUBS && allDocuments.isEmpty() && documentsNotSign.isNotEmpty()) {
            binding.bmMessage.showSuccessMessage(R.string.button_sign_remove_all)
            return
        }
        // allCount is the size of the selection or the full list, not of allDocuments, so the
        // header reads as signed-of-total. For example, 3 signed out of 5 chosen gives the values
        // 3 and 5.
        val allCount = viewModel.selectedOrFull.size
        val amount = calculateAmount(allDocuments)
        val currency = viewModel.currency ?: ""
        val sum = CurrencyUtil.getOperationSpannableSumAndCurrency(
            symbol = currency,
            sum = if (amount < 0) 0.00 else amount
        )

        val dialogItems = ArrayList<DBaseItem>()
        when (status) {
            CHANGE_OPERATION.SUBS -> {
                when (prefs.getRole()) {
                    RoleUser.NO_SIGN -> {
                        dialogItems.add(
                            DBaseItem(
                                DType.HEADER,
                                DHeader(
                                    R.string.dialog_sing_all_ok,
                                    R.string.operation_subs_new_no_subs,
                                    isLast = true
                                )
                            )
                        )
                    }

                    else -> {
                        dialogItems.add(
                            DBaseItem(
                                DType.HEADER,
                                DHeader(
                                    if (allDocuments.size > 1) {
                                        R.string.dialog_sing_ok
                                    } else {
                                        R.string.operation_message_subs_document
                                    },
                                    if (allDocuments.size > 1) {
                                        getString(R.string.dialog_sing_body, allDocuments.size, allCount)
                                    } else {
                                        getString(R.string.operation_message_subs_document_body)
                                    },
                                    isLast = allDocuments.size <= 1 &&
                                        allDocuments.firstOrNull()?.documentType?.toLong() == DOCUMENT_TYPE_LETTER
                                )
                            )
                        )
                        if (allDocuments.size > 1) {
                            dialogItems.addAll(
                                listOf(
                                    DBaseItem(
                                        type = DType.ITEM_DOCS,
                                        DItem(
                                            R.string.dialog_sing_count_document,
                                            allCount.toString()
                                        )
                                    ),
                                    DBaseItem(
                                        type = DType.ITEM_DOCS,
                                        DItem(
                                            R.string.dialog_sing_sum_total,
                                            sum,
                                            isLast = true
                                        )
                                    )
                                )
                            )
                        } else {
                            // A single non-letter document shows its sum. A letter has no sum row.
                            if (!(
                                allDocuments.firstOrNull()?.documentType?.toLong() ==
                                    DOCUMENT_TYPE_LETTER
                                )
                            ) {
                                dialogItems.add(
                                    DBaseItem(
                                        type = DType.ITEM_DOCS,
                                        DItem(
                                            R.string.dialog_sing_on_sum_total,
                                            sum,
                                            isLast = true
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }

            CHANGE_OPERATION.SUBS_REMOVE -> {
                dialogItems.add(
                    DBaseItem(
                        DType.HEADER,
                        DHeader(
                            title = getString(
                                R.string.button_sign_remove_selected,
                                allDocuments.size,
                                resources.getQuantityString(
                                    R.plurals.remove_sign_total,
                                    allDocuments.size,
                                    allDocuments.size
                                )
                            ),
                            value =
                            getString(R.string.operation_message_remove_subs_document_body),
                            isLast = true
                        )
                    )
                )
            }

            CHANGE_OPERATION.SEND -> {
                if (allDocuments.size > 1) {
                    dialogItems.addAll(
                        listOf(
                            DBaseItem(
                                DType.HEADER,
                                DHeader(
                                    R.string.dialog_sing_send_ok
                                )
                            ),
                            DBaseItem(
                                type = DType.ITEM_DOCS,
                                DItem(
                                    R.string.dialog_sing_count_document,
                                    allDocuments.size.toString()
                                )
                            ),
                            DBaseItem(type = DType.ITEM_DOCS, DItem(R.string.dialog_sing_sum_total, sum, isLast = true))
                        )
                    )
                } else {
                    // The letter layout is chosen by whether the view model holds a letter model,
                    // not by the document's type.
                    val isLetter = viewModel.documentLetterModel != null
                    dialogItems.addAll(
                        listOf(
                            if (isLetter) {
                                DBaseItem(
                                    DType.HEADER,
                                    DHeader(R.string.create_letter_result_title, "")
                                )
                            } else {
                                DBaseItem(
                                    DType.HEADER_SUM,
                                    DHeader(R.string.operation_message_success_pay, sum)
                                )
                            },
                            if (isLetter) {
                                DBaseItem(
                                    DType.ITEM_REQ,
                                    DItem(
                                        R.string.create_letter_result_direction,
                                        viewModel.documentLetterModel?.from,
                                        false
                                    )
                                )
                            } else {
                                DBaseItem(
                                    DType.ITEM_USER,
                                    DUser(
                                        R.string.title_payer,
                                        getPayer()?.company?.name,
                                        getPayer()?.account?.toMaskedAccount()
                                    )
                                )
                            },
                            if (isLetter) {
                                DBaseItem(
                                    DType.ITEM_REQ,
                                    DItem(
                                        R.string.create_letter_result_recipient,
                                        viewModel.documentLetterModel?.to,
                                        true
                                    )
                                )
                            } else {
                                DBaseItem(
                                    DType.ITEM_USER,
                                    DUser(
                                        R.string.title_recipient,
                                        getRecipient()?.individual?.fullname ?: getRecipient()?.company?.name,
                                        getRecipient()?.account?.toMaskedAccount(),
                                        true
                                    )
                                )
                            }
                        )
                    )
                }
            }

            else -> return
        }
        activity?.run {
            FormDialog.showDialog(
                activity = activity ?: return,
                list = dialogItems,
                dataBtnFirst = if (status == CHANGE_OPERATION.SUBS && allDocuments.isNotEmpty() && prefs.getRole() != RoleUser.NO_SIGN) {
                    Triple(
                        R.string.dialog_sing_send,
                        R.drawable.ic_to_bank_white,
                        View.OnClickListener {
                            viewModel.clearDialog()
                            viewModel.doSendOperations(allDocuments, true)
                        }
                    )
                } else if (status == CHANGE_OPERATION.SEND && allDocuments.size == 1) {
                    Triple(
                        R.string.operation_menu_document,
                        R.drawable.ic_to_document_white,
                        View.OnClickListener {
                            viewModel.clearDialog()
                            getPrintFrom(allDocuments.first())
                            onReloadData()
                        }
                    )
                } else {
                    null
                },
                dataBtnSecond = if (status == CHANGE_OPERATION.SEND && allDocuments.size == 1) {
                    Triple(
                        R.string.dialog_form_to_draft,
                        R.drawable.ic_to_draft_white,
                        View.OnClickListener {
                            viewModel.clearDialog()
                            toTemplate(allDocuments.first())
                            onReloadData()
                        }
                    )
                } else {
                    null
                },
                okTitle = if (status == CHANGE_OPERATION.SUBS) {
                    R.string.dialog_sing_late
                } else {
                    R.string.dialog_form_success
                },
                okListener = { view ->
                    viewModel.clearDialog()
                    // the confirm button closes the screen, other buttons just refresh the list
                    if (view.id == R.id.btnOk) {
                        (activity as? ComponentActivity?)?.onBackPressed()
                    } else {
                        onReloadData()
                    }
                }
            )
        }
    }

    /**
     * The pending dialog state is cleared before the warning is shown.
     */
    private fun showSubsNoKeyDialog() {
        viewModel.clearDialog()
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            dismissListener = {}
        )
    }

    /**
     * In selection mode a brief message is enough. Otherwise a dialog reloads the list on confirm.
     */
    private fun showRemoveSuccessMessage() {
        if (isSelectedMode()) {
            binding.bmMessage.showSuccessMessage(getString(R.string.button_sign_remove_all))
        } else {
            val dialogItems = listOf(
                DBaseItem(
                    type = DType.HEADER,
                    DHeader(
                        title = ru.cyritec.operation.R.string.operation_message_refuse_document,
                        value = ru.cyritec.operation.R.string.operation_message_refuse_document_body,
                        isLast = true
                    )
                )
            )
            activity?.run {
                FormDialog.showDialog(
                    activity = activity ?: return,
                    list = dialogItems,
                    okTitle = ru.cyritec.operation.R.string.dialog_form_success,
                    okListener = {
                        viewModel.clearDialog()
                        onReloadData()
                    }
                )
            }
        }
    }

    /**
     * Unknown or null types use the generic "sent" texts. The dialog cannot be cancelled, and both
     * confirming and dismissing reload the list.
     */
    private fun showDocumentSentDialog(typeOperation: String? = null) {
        val titleId =
            when (typeOperation) {
                "signResult" -> R.string.form_dialog_document_sign
                "subsRemoveResult" -> R.string.button_sign_remove_all
                else -> R.string.form_dialog_document_sent
            }
        FormDialog.showDialog(
            activity = requireActivity(),
            list = listOf(
                DBaseItem(
                    type = DType.HEADER,
                    DHeader(
                        title = titleId,
                        value =
                        when (typeOperation) {
                            "signResult" -> {
                                ru.cyritec.letters.R.string.operation_message_subs_document_body
                            }
                            "subsRemoveResult" -> {
                                R.string.operation_message_remove_subs_document_body
                            }
                            else -> ru.cyritec.letters.R.string.operation_message_send_document
                        },
                        isLast = true
                    )
                )
            ),
            okTitle = R.string.form_dialog_done,
            okListener = {
                onReloadData()
            },
            onCancel = {
                onReloadData()
            }
        )
    }

    private fun toTemplate(document: Operation) {
        templateNameActivityLauncher.launch(Intent().putExtra("argumentId", document))
        viewModel.clearDialog()
    }

    private fun showRemoveForSentSuccessMessage(allDocuments: List<Operation>) {
        binding.bmMessage.showSuccessMessage(
            getString(
                R.string.button_sign_remove_selected,
                allDocuments.size,
                resources.getQuantityString(
                    R.plurals.remove_sign_total,
                    allDocuments.size,
                    allDocuments.size
                )
            )
        )
    }

    /**
     * Activity.setResult replaces any earlier result, so the last recorded action is the one
     * returned.
     */
    private fun addResult(action: OAction) {
        activity?.let {
            val result = Intent()
            result.putExtra("argResultSignDoc", action)
            it.setResult(Activity.RESULT_OK, result)
        }
    }

    private fun getTitle(): String {
        return getString(if (isSignature()) R.string.title_for_signature else R.string.title_for_sending)
    }

    private fun getTitleSearch(): String {
        return getString(if (isSignature()) R.string.title_for_signature_hint else R.string.title_for_sending_hint)
    }

    /**
     * When the extra is absent, the screen is treated as the signature list.
     */
    private fun isSignature(): Boolean {
        return requireActivity().intent.getBooleanExtra("forSignature", true)
    }

    private fun isFilterAdd(): Boolean {
        return (viewModel.filters.value?.countFilters ?: 0) > 0
    }

    /**
     * An untagged button counts as not selecting.
     */
    private fun isSelectedMode(): Boolean {
        return binding.btnSelect.tag?.toString()?.toBoolean() ?: false
    }

    /**
     * A symbol is returned only when every selected or listed operation shares one currency code.
     * Mixed codes or an empty list give null.
     */
    private fun getCurrency(): String? {
        val operations: List<Operation>? = getOperationAdapter()?.getSelectedSetOrFull()
        val currencies = operations?.map { it.currencyCode }?.toHashSet()
        return if (currencies != null && currencies.size == 1) {
            CurrencyUtil.getSymbol(currencies.first())
        } else {
            null
        }
    }

    private fun getPayer(): Payer? {
        return viewModel.documentModel?.payer
    }

    private fun getRecipient(): Recipient? {
        return viewModel.documentModel?.recipient
    }

    /**
     * An empty list sums to 0.0. Negative sums are possible and are clamped by the caller.
     */
    private fun calculateAmount(operations: List<Operation>): Double {
        var amount = 0.0
        operations.forEach {
            amount += it.sum
        }
        return amount
    }

    private fun getPrintFrom(operation: Operation) {
        val request = PrintFromRequest(
            items = listOf(
                PaymentResult(
                    id = operation.id,
                    documentId = operation.id,
                    documentType = operation.documentType,
                    documentVersion = operation.documentVersion,
                    sourceType = operation.sourceType
                )
            )
        )
        // The `return` inside run leaves getPrintFrom itself, so the print screen is not opened
        // when the activity is gone. share is null when there is no document model.
        val share = viewModel.documentModel?.run {
            ShareInfo(
                subject = getSubject(activity ?: return),
                body = getBody(activity ?: return)
            )
        }
        openPrintShowScreen(
            PrintFormActivity.getBundle(
                request = request,
                info = share
            )
        )
    }

    private fun showErrorDialog(text: String) {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.dialog_error_title_base,
            message = text,
            dismissListener = {}
        )
    }

    /**
     * The edit flag picks between editing and creating a refund.
     */
    private fun showRefundOperation(operation: ru.cyritec.sbp.domain.entity.Operation, edit: Boolean) {
        refundResult.launch(if (edit) RefundResultContract.ModeRefund.Edit(operation) else RefundResultContract.ModeRefund.Create(operation))
    }

    /**
     * A given name creates the template and reloads afterwards. With no name, the screen closes
     * only when nothing is processing and the list is empty.
     */
    private val templateNameActivityLauncher = registerForActivityResult(TempNameOperationResultContract()) { result ->
        val templateName = result.second
        when {
            templateName != null -> {
                changeStatus(Status.LOADING)
                viewModel.createTemplate(templateName, result.first) { _, _ ->
                    onReloadData()
                }
            }
            !viewModel.isOperationProcessing && viewModel.isEmptyData() -> {
                (activity as? ComponentActivity?)?.onBackPressed()
            }
        }
    }

    /**
     * These document type codes are checked only after the authorised-type test fails.
     */
    companion object {
        private const val TYPE_STATEMENT = 3310L
        private const val DOCUMENT_TYPE_SBP = 3400L
        private const val DOCUMENT_TYPE_FX = 3210L
        private const val DOCUMENT_TYPE_LETTER = 10L
    }
}
