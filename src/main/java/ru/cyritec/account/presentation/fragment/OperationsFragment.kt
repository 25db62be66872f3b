/*
 * Lists the operations of one account inside a parent info screen and routes the user's actions on
 * them. On each resume, the account and company id from the arguments are passed to the view model
 * along with an account type code. Filter emissions observed from the view model and changes to
 * the search text can trigger reloads. Item buttons lead to a reply or copy payment form, sharing
 * a print form, a withdraw dialog or a details bottom sheet. Successful forms and sheet actions
 * reload the list and set an OK activity result carrying the OAction.
 */
package ru.cyritec.account.presentation.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.account.R
import ru.cyritec.account.databinding.FragmentAccountOperationsBinding
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.account.presentation.activity.AccountActivity
import ru.cyritec.account.presentation.bottomSheet.AccountOperationBottomSheet
import ru.cyritec.account.presentation.viewmodel.OperationsViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base_interfaces.operations.Payer
import ru.cyritec.base_interfaces.operations.Recipient
import ru.cyritec.common_ui_info.presentation.fragment.base.BaseInfoListFragment
import ru.cyritec.data_bank.di.bankModule
import ru.cyritec.data_operations.di.operationsModule
import ru.cyritec.data_operations.entities.OperationTotal
import ru.cyritec.filters.data.FilterAccount
import ru.cyritec.filters.presentation.fragment.FiltersAccountSheetFragment
import ru.cyritec.input_master.di.bankDataModule
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract

open class OperationsFragment :
    BaseInfoListFragment<Operation, OperationsViewModel>() {
    /**
     * The dependency graph extends the app-wide one and adds the modules from which the injected
     * view model is resolved.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(operationsModule)
        import(accountPageModule)
        import(payControlExtensionsModule)
        import(bankModule)
        import(bankDataModule)
    }
    override val layoutId = R.layout.fragment_account_operations
    private val binding: FragmentAccountOperationsBinding by viewBinding(FragmentAccountOperationsBinding::bind)
    override val rlProgressView: View get() = binding.rlProgress
    override val rvMainView: RecyclerView get() = binding.rvMain
    /**
     * Holds the last applied filter string; each incoming filter is compared with it so that
     * repeated identical emissions don't reload the list.
     */
    private var filter: String? = null
    private val obsInfo: Observer<OperationTotal> = Observer<OperationTotal> {}
    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private val obsFilters = Observer<FilterAccount> {
        initFilters(it)
    }

    override fun setItems(items: List<Operation>?) {
    }

    override fun initAdapter() {
    }

    /**
     * Called from onResume, so the model is loaded again every time the fragment becomes visible.
     */
    open fun loadData() {
        initModel()
    }

    /**
     * Resolved lazily from di; initViewModel assigns it to the base class's viewModel.
     */
    private val operationsViewModel: OperationsViewModel by instance()

    /**
     * Only a true result from the copy form reloads the list, records ADD as the activity result
     * and asks the parent InfoBaseFragment, if there is one, to show the ADD message.
     */
    val copyPaymentLauncher =
        registerForActivityResult(
            FormActivityContract(1492)
        ) {
            if (it == true) {
                onReloadData()
                addResult(OAction.ADD)
                (parentFragment as? InfoBaseFragment)?.onShowWithMessage(OAction.ADD)
            }
        }
    /**
     * Follows the same flow as copyPaymentLauncher for the reply form, but reports CHANGE.
     */
    private val respondPaymentLauncher =
        registerForActivityResult(
            FormActivityContract(1491)
        ) {
            if (it == true) {
                onReloadData()
                addResult(OAction.CHANGE)
                (parentFragment as? InfoBaseFragment)?.onShowWithMessage(OAction.CHANGE)
            }
        }

    /**
     * Puts the action under "argResultAccount"; a later call replaces the earlier result, so the
     * activity reports only the last action.
     */
    private fun addResult(action: OAction) {
        activity?.setResult(Activity.RESULT_OK,
            Intent().apply {
                putExtra(
                    "argResultAccount",
                    action
                )
            })
    }

    companion object {
        /**
         * Stores the account under "argumentId" and the company id under "argumentExtraId";
         * initModel and openOperation read these keys back.
         */
        fun newInstance(model: Bill?, companyId: String?): OperationsFragment {
            return OperationsFragment().apply {
                arguments = bundleOf(
                    "argumentId" to model,
                    "argumentExtraId" to companyId
                )
            }
        }
    }

    override fun initViewModel() {
        viewModel = operationsViewModel
    }

    open fun initModel() {
        val model = arguments?.getParcelable<Bill>("argumentId")
        // account type code: 12 for a currency account, 17 otherwise
        val type = if (model?.isCurrency == true) {
            12
        } else {
            17
        }
        // The type passed here is what initFilters later reads back as getModel()?.second.
        viewModel.loadModel(
            model,
            arguments?.getString("argumentExtraId"),
            type
        )
    }

    override fun initListeners() {
        // Registered before super.initListeners() and removed again in onDestroyView.
        viewModel.filters.observe(
            viewLifecycleOwner, obsFilters
        )
        super.initListeners()
        initListenerSearch()
        // The pull-to-refresh spinner is hidden at once instead of staying up while reloadData
        // runs.
        binding.swMain.setOnRefreshListener {
            binding.swMain.isRefreshing = false
            viewModel.reloadData()
        }
    }

    open fun initFilters(filters: FilterAccount?) {
        if (filters == null) return
        // Type 17 reads isCountAccountRubFilters; any other type, including a missing model, reads
        // isCountAccountFilters. The chosen count is shown on the search view.
        val count = if (viewModel.getModel()?.second == 17) {
            filters.isCountAccountRubFilters
        } else {
            filters.isCountAccountFilters
        }
        binding.srvMain.changeCount(count = count)
        val filter = this.filter
        // On the first emission this.filter is null, so the list reloads. A later emission whose
        // toFilter() string equals the stored one only updates the count.
        if (filter != null && filter == filters.toFilter()) {
            this.filter = filters.toFilter()
            return
        }
        this.filter = filters.toFilter()
        onReloadData()
    }

    open fun initListenerSearch() {
        // The three arguments are, in order, the open-filters action, the clear action and the
        // search-text callback.
        binding.srvMain.setListeners(
            { openFilters() },
            {
                ((activity as? AccountActivity))?.filters = FilterAccount()
                // Clears both the activity's copy of the filters and the view model's copy,
                // keeping the two in step.
                viewModel.clearFilters()
            },
            this::onSearchChangedCallback
        )
    }

    open fun onSearchChangedCallback(text: String?) {
        viewModel.search(text)
        // Reloads only when the search value held after the call differs from text. A null text
        // against an empty value, or the reverse, counts as no change and does not reload.
        if (viewModel.search.value != text) {
            if (viewModel.search.value.isNullOrEmpty() && text.isNullOrEmpty()) return
            onReloadData()
        }
    }

    override fun onDestroyView() {
        viewModel.filters.removeObserver(obsFilters)
        super.onDestroyView()
    }

    open fun openExtraAction(position: Int) {
        openFilters()
    }

    /**
     * Hands the current filters to the parent. The chosen filter is stored in both the activity
     * and the view model, and a null choice becomes an empty FilterAccount; obsFilters then
     * decides whether to reload.
     */
    override fun openFilters() {
        (parentFragment as? InfoBaseFragment)?.openFilters(viewModel.filters.value,
            listener = object : FiltersAccountSheetFragment.FiltersListener {
                override fun setFilter(filter: FilterAccount?) {
                    ((activity as? AccountActivity))?.filters = filter
                    viewModel.setFilters(filter ?: FilterAccount())
                }
            })
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * A null model stands for the extra row; btnId is passed on as openExtraAction's position. Any
     * unlisted button id opens the operation details.
     */
    open fun onItemAction(model: Operation?, btnId: Int, position: Int) {
        if (model == null) {
            openExtraAction(btnId)
            return
        }
        when (btnId) {
            R.id.btnRespond -> {
                toRespond(model)
            }
            R.id.btnClarify -> {
            }
            R.id.btnCopy -> {
                toCopy(model)
            }
            R.id.btnShare -> {
                share(model)
            }
            R.id.btnWithdraw -> {
                MessageDialog.showBaseMessage(
                    context = this.activity,
                    title = R.string.operation_menu_dialog_title,
                    message = R.string.operation_menu_withdraw_dialog_body,
                    buttonCancel = R.string.cancel,
                    listenerCancel = { dialog, _ -> dialog.cancel() }
                )
            }
            else -> {
                openOperation(model, position)
            }
        }
    }

    /**
     * The sheet opens only when the view model has both a document for the operation's id and a
     * lastRequestId; otherwise the tap does nothing.
     */
    open fun openOperation(model: Operation, position: Int) {
        val operation = OperationFull(
            operation = model,
            companyId = arguments?.getString("argumentExtraId"),
            accountId = viewModel.account?.id
        )
        val document = viewModel.getOperationDocumentById(model.id)
        val requestId = viewModel.lastRequestId
        if (document != null && requestId != null) {
            AccountOperationBottomSheet.newInstance(
                position,
                document,
                operation,
                requestId
            ) { action, _, _ ->
                addResult(action)
                // Any sheet action is recorded as the activity result before the list reloads.
                onReloadData()
            }.show(
                parentFragmentManager, ""
            )
        }
    }

    open fun showProgressMenu(show: Boolean) {
        (activity as? AccountActivity)?.showHideExtraProgress(show)
    }

    /**
     * The reply form is launched only when a document exists for the operation, but
     * viewModel.toRespond is called in either case. A missing account becomes an empty string.
     */
    open fun toRespond(model: Operation) {
        viewModel.getOperationDocumentById(model.id)?.let {
            // payer and recipient swap places in the reply document
            val payer = Payer(
                bank = it.recipient?.bank,
                company = it.recipient?.company,
                individual = it.recipient?.individual,
                account = it.recipient?.account ?: ""
            )
            val recipient = Recipient(
                individual = it.payer?.individual,
                bank = it.payer?.bank,
                company = it.payer?.company,
                account = it.payer?.account ?: "",
            )
            // Only payer and recipient are filled; the other four fields are passed as null.
            val doc = OperationDocument(null, payer, recipient, null, null, null)
            respondPaymentLauncher.launch(
                bundleOf(
                    "argumentId" to doc,
                    "payment" to model.payment
                )
            )
        }
        viewModel.toRespond(model)
    }

    open fun toCopy(model: Operation) {
        // Progress is shown right after the request is made. Inside the callback it is hidden once
        // the value's text has been passed to saveDocumentToFile. The form receives the saved
        // file's path, edit mode off and the operation id.
        viewModel.toCopy(model) {
            FileUtil.saveDocumentToFile(requireActivity(), it.toString()) { file ->
                copyPaymentLauncher.launch(
                    bundleOf(
                        "argumentId" to file.path,
                        "payment" to model.payment,
                        "paymentEditMode" to false,
                        "documentId" to model.id
                    )
                )
            }
            showProgressMenu(false)
        }
        showProgressMenu(true)
    }

    private fun share(operation: Operation) {
        // Nothing happens when the write storage permission is refused.
        withPermission(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) { granted ->
            if (granted) {
                showProgressMenu(true)
                viewModel.loadPrintForm(requireActivity(), operation) {
                    // Progress and sharing go through runOnUiThread so they touch views on the
                    // main thread, whatever thread loadPrintForm calls back on. A null print form
                    // only hides the progress indicator.
                    activity?.runOnUiThread {
                        showProgressMenu(false)
                        if (it != null) {
                            share(it, viewModel.getOperationDocumentById(operation.id))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns silently when the document, the print form or the activity is missing. The subject
     * and body from viewModel.messageTexts take precedence over the document's own getSubject and
     * getBody.
     */
    private fun share(
        it: Any?,
        documentPk: OperationDocument?
    ) {
        if (documentPk == null) return
        val sharingPath = arrayOf(it ?: return)
        val title = R.string.print_form_share
        val subject = viewModel.messageTexts.value?.title
            ?: documentPk.getSubject(
                activity ?: return
            )
        val text = viewModel.messageTexts.value?.text
            ?: documentPk.getBody(
                activity ?: return
            )
        shareInfo(sharingPath, title, text, subject)
    }
}
