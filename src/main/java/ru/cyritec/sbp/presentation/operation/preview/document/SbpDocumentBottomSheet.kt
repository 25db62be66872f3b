/*
 * Shows one SBP payment or return as a bottom sheet: a header with amount, date, title and status,
 * item content from the view model, and sign, send or cancel buttons that depend on the user's
 * role and the status id. A caller builds it with newInstance, which stores the operation and a
 * callback. onDialogCreated then subscribes to the view model's content and state LiveData and
 * passes the operation to initData. The header and button bar read the view model's loaded
 * operation first and fall back to the passed one. Every status change, removal, edit or refund is
 * reported through the listener, usually right before the sheet dismisses itself.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import java.text.SimpleDateFormat
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.util.getApplyOperationByStatusId
import ru.cyritec.data_document.util.getCancelOperationByStatusId
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.message.BottomMessage
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ViewSbpHeaderOperationBinding
import ru.cyritec.sbp.databinding.ViewSbpOperationButtonsBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.entity.OperationType
import ru.cyritec.sbp.domain.entity.TransactionType
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsAction

class SbpDocumentBottomSheet : BaseOperationBottomSheetFragment(), DIAware {

    /**
     * Operation handed in by the caller. It is kept only in this field and not in the fragment
     * arguments, so onCreate closes the sheet when it is null.
     */
    private var operation: Operation? = null

    /**
     * Assigned only in setupBottomContainer, and only when the status gets a button bar.
     */
    private lateinit var bottomContainerBinding: ViewSbpOperationButtonsBinding

    /**
     * Assigned in setupHeader on every call, before the header is filled.
     */
    private lateinit var headerBinding: ViewSbpHeaderOperationBinding

    /**
     * Callback that receives every user-visible outcome. Each invoke is null-safe, so a sheet
     * without a listener still works.
     */
    private var listener: ((action: SbpOperationsAction) -> Unit)? = null

    /**
     * The child container adds sbpModule on top of the application DI. With allowOverride = false,
     * Kodein rejects any sbpModule binding that would replace an existing one.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(sbpModule, allowOverride = false)
    }
    /**
     * Resolved from di on first access, so it must not be read before the fragment can reach its
     * DI.
     */
    val viewModel: SbpDocumentBottomSheetViewModel by instance()

    /**
     * Picks the text for the save button from status id and role. For example, status 3 with
     * NO_SIGN gives operation_send_on_subs, and status 5 with NO_SIGN gives operation_recall_subs.
     * A null or unlisted status falls to operation_subs_and_send.
     */
    private fun getApplyTextResId(roleUser: RoleUser, status: Long?): Int {
        return when (status) {
            3L -> when (roleUser) {
                RoleUser.SIGN_WITHOUT_KEY -> R.string.operation_subs_and_send
                RoleUser.SIGN_WITH_KEY -> R.string.operation_subs_and_send
                RoleUser.SING_WITH_DOCS -> R.string.operation_subs_and_send
                RoleUser.NO_SIGN -> R.string.operation_send_on_subs
                else -> R.string.operation_subs
            }
            4L -> R.string.operation_subs_and_send
            5L -> when (roleUser) {
                RoleUser.NO_SIGN -> R.string.operation_recall_subs
                else -> R.string.operation_subs
            }
            6L -> R.string.operation_send
            else -> R.string.operation_subs_and_send
        }
    }

    /**
     * Picks the text for the cancel button. The text is set even when setupCancelButton hides the
     * button. For status 4, only ACCEPTOR gets operation_reject. For status 6, only SIGN_WITH_KEY
     * gets operation_clear_subs_all.
     */
    private fun getCancelTextResId(roleUser: RoleUser, status: Long?): Int {
        return when (status) {
            3L -> when (roleUser) {
                RoleUser.SIGN_WITHOUT_KEY -> R.string.operation_subs
                RoleUser.SIGN_WITH_KEY -> R.string.operation_subs
                RoleUser.SING_WITH_DOCS -> R.string.operation_subs
                else -> R.string.operation_send
            }
            4L -> when (roleUser) {
                RoleUser.ACCEPTOR -> R.string.operation_reject
                else -> R.string.operation_clear_subs
            }
            5L -> R.string.operation_reject_subs
            6L -> when (roleUser) {
                RoleUser.SIGN_WITH_KEY -> R.string.operation_clear_subs_all
                else -> R.string.operation_clear_subs
            }
            else -> R.string.operation_subs
        }
    }

    /**
     * Returns an empty string when the view model has no operation yet. A null externalId selects
     * the payment format with one argument. Otherwise the return format takes the externalId
     * followed by the formatted date.
     */
    private fun getDate(): String {
        val operation = viewModel.operation ?: return ""
        val dateFormat = SimpleDateFormat("dd.MM.yyyyг. HH:mm:ss", DateUtil.locale)
        var formatDate = dateFormat.format(operation.date)
        formatDate = if (operation.document?.externalId == null) {
            getString(R.string.sbp_qr_operation_preview_date_payment_format, formatDate)
        } else {
            getString(
                R.string.sbp_qr_operation_preview_date_return_format,
                operation.document.externalId.toString(),
                formatDate
            )
        }
        return formatDate
    }

    private fun getIconStatus(): Int {
        // A status from the view model's operation wins over the id of the passed operation. For
        // example, 15 gives the ok icon, 10 the block icon, 4 the wait icon, and null, when both
        // are null, the transparent drawable.
        val statusId = viewModel.operation?.status ?: operation?.status?.id
        return when (statusId) {
            9L, 15L -> R.drawable.ic_operation_ok
            10L -> R.drawable.ic_operation_block
            else -> when (statusId) {
                null -> R.drawable.bg_cursor_trans
                else -> R.drawable.ic_operation_wait
            }
        }
    }

    /**
     * Reads only the passed operation, not the view model's copy. Any unlisted id, such as 4, maps
     * to status_other_0. null maps to the empty-status string.
     */
    private fun getStatus(): String {
        val resId = when (operation?.status?.id) {
            3L -> R.string.account_operation_status_other_3
            5L -> R.string.account_operation_status_other_5
            6L -> R.string.account_operation_status_other_6
            8L -> R.string.account_operation_status_other_8
            9L -> R.string.account_operation_status_other_9
            15L -> R.string.account_operation_status_other_15
            10L -> R.string.account_operation_status_other_10
            null -> R.string.account_operation_status_other_empty
            else -> {
                R.string.account_operation_status_other_0
            }
        }
        // Returns an empty string when the fragment is not attached to a context.
        return context?.getString(resId) ?: ""
    }

    /**
     * Without a loaded operation the title defaults to the return text.
     */
    private fun getTitle(): String {
        val operation = viewModel.operation ?: return getString(
            R.string.sbp_qr_operation_return
        )
        // A transaction type, when present, decides the title and ends the method early.
        // operation.type is consulted only when the transaction or its type is null.
        operation.transaction?.type?.let {
            return getString(
                when (it) {
                    TransactionType.PAYMENT -> R.string.sbp_qr_operation_payment
                    TransactionType.RETURN -> R.string.sbp_qr_operation_return
                }
            )
        }
        // Only OperationType.TRANSACTION counts as a payment here; every other type is titled as a
        // return.
        val operationType = when (operation.type) {
            OperationType.TRANSACTION -> R.string.sbp_qr_operation_payment
            else -> R.string.sbp_qr_operation_return
        }
        return requireContext().getString(operationType)
    }

    private fun setupCancelButton(buttonView: AppCompatButton, status: Long?) {
        val role = viewModel.role
        // Only ACCEPTOR, SIGN_WITHOUT_KEY and SIGN_WITH_KEY can see this button. Status 4 shows it
        // for ACCEPTOR and SIGN_WITH_KEY only, and other roles never see it.
        val editVisibility = when (role) {
            RoleUser.ACCEPTOR -> status == 4L
            RoleUser.SIGN_WITHOUT_KEY -> status in listOf(3L, 5L, 6L)
            RoleUser.SIGN_WITH_KEY -> status in listOf(3L, 5L, 4L, 6L)
            else -> false
        }
        buttonView.isVisible = editVisibility
        buttonView.setText(getCancelTextResId(viewModel.role, status))
        buttonView.setOnClickListener {
            // A null status, or a status and role with no cancel operation, makes the click do
            // nothing.
            status?.let { statusId ->
                getCancelOperationByStatusId(statusId, role)?.let { changeOperation ->
                    setProgressVisibility(true)
                    // The first callback hides the progress started just above. It shows a
                    // non-empty message as an error inside the sheet, and an empty one leads to
                    // the status dialog. The listener is notified in both cases. The second
                    // callback offers key issuing for the given type.
                    viewModel.changeDocument(
                        changeOperation,
                        { msg, _ ->
                            setProgressVisibility(false)
                            if (msg.isNotEmpty()) {
                                dialog?.findViewById<BottomMessage>(R.id.bmMessage)?.showErrorMessage(msg)
                            } else {
                                showChangeStatusDialog(changeOperation)
                            }
                            listener?.invoke(SbpOperationsAction.ChangedOperation)
                        },
                        { type ->
                            KeyIssuingUtils.showIssuingOffer(requireContext(), type)
                        }
                    )
                }
            }
        }
    }

    private fun setupSaveButton(buttonView: AppCompatButton, status: Long?) {
        val role = viewModel.role
        // NO_SIGN, SIGN_WITHOUT_KEY and the else branch all allow statuses 3, 5 and 6. Only
        // ACCEPTOR gets the button for status 4, and then for no other status.
        val applyVisibility = when (role) {
            RoleUser.NO_SIGN -> status in listOf(3L, 5L, 6L)
            RoleUser.SIGN_WITHOUT_KEY -> status in listOf(3L, 5L, 6L)
            RoleUser.ACCEPTOR -> status == 4L
            else -> status in listOf(3L, 5L, 6L)
        }
        buttonView.isVisible = applyVisibility
        buttonView.setText(getApplyTextResId(viewModel.role, status))
        buttonView.setOnClickListener {
            // As with cancel, a null status or a missing apply operation leaves the click without
            // effect.
            status?.let { statusId ->
                getApplyOperationByStatusId(statusId, role)?.let { changeOperation ->
                    if (changeOperation == CHANGE_OPERATION.SUBS_AND_SEND) {
                        // Sign-and-send goes through the view model without the local progress
                        // toggle. Its outcome arrives through the state observer set up in
                        // onDialogCreated.
                        viewModel.onSignAndSend()
                    } else {
                        setProgressVisibility(true)
                        // In the callback the condition groups as (not SUBS and not SEND) or sign,
                        // because && binds tighter than ||. So SEND with sign false opens the
                        // reject dialog, while SUBS with sign true, or any other operation,
                        // follows the normal message path.
                        viewModel.changeDocument(
                            changeOperation,
                            { msg, sign ->
                                setProgressVisibility(false)
                                // SUBS and SEND without the flag set open the reject dialog
                                if (changeOperation != CHANGE_OPERATION.SUBS &&
                                    changeOperation != CHANGE_OPERATION.SEND || sign
                                ) {
                                    if (msg.isNotEmpty()) {
                                        dialog?.findViewById<BottomMessage>(R.id.bmMessage)?.showErrorMessage(msg)
                                    } else {
                                        showChangeStatusDialog(changeOperation)
                                    }
                                    listener?.invoke(SbpOperationsAction.ChangedOperation)
                                } else {
                                    showDialogReject(viewModel.getContentDocumentReject())
                                }
                            },
                            { type ->
                                KeyIssuingUtils.showIssuingOffer(requireContext(), type)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks two special cases in order before the generic form dialog. A SUBS by SIGN_WITHOUT_KEY
     * shows the no-key notice. A SUBS_REMOVE by NO_SIGN shows a success message inside the sheet
     * and leaves it open.
     */
    private fun showChangeStatusDialog(operation: CHANGE_OPERATION, sign: Boolean = true) {
        if (viewModel.role == RoleUser.SIGN_WITHOUT_KEY &&
            operation == CHANGE_OPERATION.SUBS
        ) {
            showSubsNoKeyDialog()
            return
        }
        if (viewModel.role == RoleUser.NO_SIGN &&
            operation == CHANGE_OPERATION.SUBS_REMOVE
        ) {
            dialog?.findViewById<BottomMessage>(R.id.bmMessage)?.showSuccessMessage(
                R.string.sbp_qr_operation_remove_subs_success
            )
            return
        }
        showFormDialog(viewModel.getFormDialog(operation))
    }

    /**
     * Pressing OK closes the whole sheet, not just the message dialog.
     */
    private fun showDialogAndClose(s: String) {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.dialog_error_try_again,
            message = s,
            positiveText = R.string.dialog_action_ok,
            positiveListener = { _, _ -> dismissAllowingStateLoss() }
        )
    }

    /**
     * An archived document uses the same dialog as a sent signature.
     */
    private fun showDialogArchived(list: List<DBaseItem>) {
        showDialogSentSignature(list)
    }

    /**
     * Writes into the sheet's own message view, so nothing appears if the dialog is not showing.
     */
    private fun showDialogError(s: String) {
        dialog?.findViewById<BottomMessage>(R.id.bmMessage)?.showErrorMessage(s)
    }

    /**
     * When the fragment has no activity, nothing is shown. On OK the sheet closes and the listener
     * learns of the change.
     */
    private fun showDialogReject(list: List<DBaseItem>) {
        FormDialog.showDialog(
            activity = activity ?: return,
            list = list,
            okTitle = R.string.dialog_form_success,
            okListener = {
                dismissAllowingStateLoss()
                listener?.invoke(SbpOperationsAction.ChangedOperation)
            },
            statusIcon = R.drawable.ic_item_operation_denied,
            backgroundRes = R.drawable.bg_dialog_header_error
        )
    }

    /**
     * Same flow as the reject dialog, but with a success icon and the default header background.
     */
    private fun showDialogSentSignature(list: List<DBaseItem>) {
        FormDialog.showDialog(
            activity = activity ?: return,
            list = list,
            okTitle = R.string.dialog_form_success,
            okListener = {
                dismissAllowingStateLoss()
                listener?.invoke(SbpOperationsAction.ChangedOperation)
            },
            statusIcon = R.drawable.ic_header_ok
        )
    }

    /**
     * Proceed hands control back to the view model and keeps the sheet open. Cancel closes the
     * sheet and reports a change.
     */
    private fun showDialogWaiting() {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.sbp_refund_toolbar_title,
            message = R.string.sbp_refund_dialog_waiting_description,
            positiveText = R.string.proceed,
            negativeText = R.string.cancel,
            positiveListener = { _, _ -> viewModel.onWaiting() },
            negativeListener = { _, _ ->
                dismissAllowingStateLoss()
                listener?.invoke(SbpOperationsAction.ChangedOperation)
            }
        )
    }

    /**
     * OK only closes the sheet. The listener is not called here, because the changeDocument
     * callbacks that lead to this dialog have already reported the change.
     */
    private fun showFormDialog(list: List<DBaseItem>) {
        FormDialog.showDialog(
            activity = activity ?: return,
            list = list,
            okTitle = R.string.dialog_form_success,
            okListener = { dismissAllowingStateLoss() }
        )
    }

    /**
     * Confirming starts the removal and cancels the message dialog at once, without waiting for
     * the result. On success the listener gets RemoveOperation before the sheet closes. On failure
     * an error is shown inside the sheet.
     */
    private fun showRemoveOperation() {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.warning,
            message = R.string.sbp_qr_operation_remove_message,
            negativeText = R.string.cancel,
            positiveListener = { dialogInterface, _ ->
                viewModel.onClickRemove(
                    {
                        listener?.invoke(SbpOperationsAction.RemoveOperation)
                        dismissAllowingStateLoss()
                    },
                    {
                        dialog?.findViewById<BottomMessage>(R.id.bmMessage)?.showErrorMessage(
                            R.string.dialog_add_file_error_title
                        )
                    }
                )
                dialogInterface.cancel()
            }
        )
    }

    /**
     * The positive button and the dismiss listener both close the sheet, so however the notice
     * goes away, the sheet follows.
     */
    private fun showSubsNoKeyDialog() {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            positiveListener = { dialogInterface, _ ->
                dialogInterface.cancel()
                dismissAllowingStateLoss()
            },
            dismissListener = { dismissAllowingStateLoss() }
        )
    }

    /**
     * Reads only the passed operation's status. Branches are tried in order, for example 2 gives
     * gray, 10 errorOrange, 7 or 12 orange_group, and 15 green. Null, 0 or anything above 15 falls
     * back to gray.
     */
    override val headerColor: Int get() {
        val id = operation?.status?.id
        // Header colour follows the status group of the operation
        return ContextCompat.getColor(
            requireContext(),
            when (id) {
                in 1L..3L -> R.color.gray_status
                10L -> R.color.errorOrange
                in 4L..6L -> R.color.gray_blue_status
                in 7L..8L -> R.color.orange_group
                in 11L..14L -> R.color.orange_group
                9L, 15L -> R.color.green_operation
                else -> R.color.gray_status
            }
        )
    }

    /**
     * Exposes the callback set by setListener or newInstance.
     */
    fun getListener(): ((action: SbpOperationsAction) -> Unit)? {
        return listener
    }

    /**
     * Exposes the operation passed in, not the view model's loaded copy.
     */
    fun getOperation(): Operation? {
        return operation
    }

    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            // Edit is reported only when the view model has loaded an operation, but the sheet
            // closes either way.
            BaseItem.Buttons.Action.Edit -> {
                viewModel.operation?.let {
                    listener?.invoke(SbpOperationsAction.EditOperation(it))
                }
                dismissAllowingStateLoss()
            }
            // Remove first asks for confirmation and keeps the sheet open until the outcome is
            // known.
            BaseItem.Buttons.Action.Remove -> showRemoveOperation()
            else -> {
                // Any other action is treated as a refund request and closes the sheet.
                listener?.invoke(SbpOperationsAction.RefundOperation)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // An operation can only come from setOperation, so a sheet created without one closes
        // immediately.
        if (operation == null) {
            dismiss()
        }
    }

    override fun onDialogCreated() {
        // Each content update refreshes the form, replaces the items and expands the content view,
        // in that order.
        viewModel.liveContent.observe(this) {
            updateForm()
            updateItems(it)
            expandContentView()
        }
        // ShowMessage and ShowError are both shown through the in-sheet error display. Only
        // ShowMessageAndClose uses a dialog that closes the sheet.
        viewModel.state.observe(this) { state ->
            when (state) {
                is SbpOperationState.Loading -> setProgressVisibility(state.state)
                is SbpOperationState.ShowError -> showDialogError(state.message)
                is SbpOperationState.ShowMessage -> showDialogError(state.message)
                is SbpOperationState.ShowMessageAndClose -> showDialogAndClose(state.message)
                is SbpOperationState.DocumentReject -> showDialogReject(state.contentList)
                is SbpOperationState.DocumentArchived -> showDialogArchived(state.contentList)
                is SbpOperationState.DocumentWaiting -> showDialogWaiting()
                is SbpOperationState.DocumentSentSignature -> showDialogSentSignature(state.contentList)
                SbpOperationState.None -> {}
            }
        }
        // Loading starts after both observers are attached, with the passed operation, which may
        // be null.
        viewModel.initData(operation)
    }

    override fun onHeaderClicked(id: String) {
        // Section expansion state lives in the view model, which republishes content through
        // liveContent.
        viewModel.toggleSection(id)
    }

    fun setListener(listener: ((action: SbpOperationsAction) -> Unit)?) {
        this.listener = listener
    }

    fun setOperation(operation: Operation?) {
        this.operation = operation
    }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        // The status is taken the same way as in getIconStatus, so the buttons match the header
        // icon.
        val status = viewModel.operation?.status ?: operation?.status?.id
        // The button bar is shown only for statuses 3, 4, 5 and 6; for any other status, null
        // included, the sheet has no action buttons.
        if (status !in listOf(3L, 4L, 5L, 6L)) {
            return false
        }
        // The layout is inflated without attaching to the container, then added explicitly once
        // both buttons are configured.
        val bottomContainerLayout = ViewSbpOperationButtonsBinding.inflate(
            layoutInflater,
            bottomContainer,
            false
        )
        this.bottomContainerBinding = bottomContainerLayout
        val btnSave = bottomContainerLayout.btnSave
        setupSaveButton(btnSave, status)
        val btnCancel = bottomContainerBinding.btnCancel
        setupCancelButton(btnCancel, status)
        bottomContainer.addView(bottomContainerBinding.root)
        // True tells the base class that a button bar was added.
        return true
    }

    override fun setupHeader(header: ViewGroup) {
        // A fresh binding replaces the previous one, and removeAllViews keeps repeated calls from
        // stacking headers.
        val binding = ViewSbpHeaderOperationBinding.inflate(layoutInflater, header, false)
        this.headerBinding = binding
        header.removeAllViews()
        // A loaded operation uses its amount field and includes the date line. For example, an
        // outgoing amount of 500 is shown as -500 with the RUB symbol, and an incoming one stays
        // positive.
        if (viewModel.operation != null) {
            viewModel.operation?.let { operation ->
                headerBinding.txtTitleSum.text = CurrencyUtil.getOperationSpannableSumAndCurrency(
                    CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                    if (operation.isIncoming) operation.amount else operation.amount * -1
                )
                headerBinding.txtNumberDate.text = getDate()
                headerBinding.txtTitle.text = getTitle()
                headerBinding.txtStatus.text = getStatus()
                headerBinding.ivStatus.setImageResource(getIconStatus())
                header.addView(headerBinding.root)
            }
            return
        }
        // Before the view model has loaded an operation, the passed one supplies sum, title and
        // status, but no date line. When both are null, the header stays empty.
        val passedOperation = operation
        if (passedOperation != null) {
            headerBinding.txtTitleSum.text = CurrencyUtil.getOperationSpannableSumAndCurrency(
                CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                if (passedOperation.isIncoming) passedOperation.sum else passedOperation.sum * -1
            )
            headerBinding.txtTitle.text = getTitle()
            headerBinding.txtStatus.text = getStatus()
            headerBinding.ivStatus.setImageResource(getIconStatus())
            header.addView(headerBinding.root)
        }
    }

    companion object {
        /**
         * The operation and callback are set on the new fragment rather than put in its arguments.
         */
        fun newInstance(
            operation: Operation,
            listener: (action: SbpOperationsAction) -> Unit
        ): SbpDocumentBottomSheet {
            return SbpDocumentBottomSheet()
                .also {
                    it.setOperation(operation)
                    it.setListener(listener)
                }
        }
    }

}
