/*
 * Shows a bottom sheet with the details of one SBP operation. The header is coloured and labelled
 * from the operation's numeric status, the body lists items supplied by the view model, and some
 * statuses also get apply and cancel buttons whose visibility and labels depend on the user's
 * role. Create it through newInstance, which sets the operation and listener before onCreate; with
 * no operation the sheet dismisses itself. onDialogCreated hands the operation to the view model
 * and observes its content and state LiveData: content fills the list, and state opens dialogs or
 * toggles progress. A button click maps status and role to a CHANGE_OPERATION and sends it to the
 * view model; the outcome goes to the listener as an SbpOperationsAction, and most outcomes close
 * the sheet.
 */
package ru.cyritec.sbp.presentation.operation.preview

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
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationType
import ru.cyritec.sbp.domain.entity.TransactionType

class SbpOperationsBottomSheet : BaseOperationBottomSheetFragment(), DIAware {

    companion object {
        /**
         * Both values are set as plain fields, not fragment arguments. An instance recreated by
         * the system through the no-arg constructor therefore has a null operation and is
         * dismissed in onCreate.
         */
        fun newInstance(
            operation: Operation,
            listener: (SbpOperationsAction) -> Unit
        ): SbpOperationsBottomSheet =
            SbpOperationsBottomSheet().apply {
                this.operation = operation
                this.listener = listener
            }
    }

    /**
     * Per-fragment container that extends the app-wide one and adds sbpModule, which supplies the
     * view model resolved below by instance().
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }

    private lateinit var headerBinding: ViewSbpHeaderOperationBinding
    private lateinit var bottomContainerBinding: ViewSbpOperationButtonsBinding

    val viewModel: SbpOperationsBottomSheetViewModel by instance()

    var operation: Operation? = null
    var listener: ((SbpOperationsAction) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guards all later code that reads operation. A sheet built without newInstance closes at
        // once instead of rendering empty data.
        if (operation == null)
            dismiss()
    }

    /**
     * Status 2 gives gray_status, 10 gives errorOrange, 5 gives gray_blue_status, 12 gives
     * orange_group, and 9 or 15 give green_operation. A null status, 0, or anything above 15 falls
     * through to gray_status, because `in` on a null Long is false.
     */
    override val headerColor: Int get() {
        val status = operation?.status
        return ContextCompat.getColor(
            requireContext(),
            if (status in (1L..3L))
                R.color.gray_status
            else if (status == 10L)
                R.color.errorOrange
            else if (status in (4L..6L))
                R.color.gray_blue_status
            else if (status in (7L..8L) || status in (11L..14L))
                R.color.orange_group
            else if (status == 9L || status == 15L)
                R.color.green_operation
            else R.color.gray_status
        )
    }

    override fun setupHeader(header: ViewGroup) {
        // Inflated unattached and added only when an operation exists. The header is cleared first
        // so repeated calls do not stack views; with no operation it stays empty.
        headerBinding = ViewSbpHeaderOperationBinding.inflate(layoutInflater, header, false)
        header.removeAllViews()
        operation?.let {
            headerBinding.run {
                txtTitleSum.text = CurrencyUtil.getOperationSpannableSumAndCurrency(
                    // 643 is the numeric code of the Russian rouble
                    symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                    sum = if (it.isIncoming) it.amount else it.amount * -1
                )
                txtNumberDate.text = getDate()
                txtTitle.text = getTitle()
                txtStatus.text = getStatus()
                ivStatus.setImageResource(getIconStatus())
                header.addView(root)
            }
        }
    }

    /**
     * With a document externalId, the return format string receives that id and the date.
     * Otherwise the payment format string receives only the date.
     */
    private fun getDate(): String {
        // Day.month.year, then a literal character and a dot, then 24-hour time. A new formatter
        // is built on each call, so no formatter state is shared.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy${'\u0433'}. HH:mm:ss", DateUtil.locale)
        return if (operation?.document?.externalId != null) {
            getString(
                R.string.sbp_qr_operation_preview_date_return_format,
                operation?.document?.externalId.toString(),
                dateFormat.format(operation?.date)
            )
        } else {
            getString(
                R.string.sbp_qr_operation_preview_date_payment_format,
                dateFormat.format(operation?.date)
            )
        }
    }

    /**
     * The transaction type takes priority. Only when the transaction or its type is null does the
     * operation type decide: TRANSACTION reads as payment, and any other type reads as return.
     */
    private fun getTitle(): String {
        return operation?.transaction?.type?.let {
            getString(
                when (it) {
                    TransactionType.PAYMENT -> R.string.sbp_qr_operation_payment
                    TransactionType.RETURN -> R.string.sbp_qr_operation_return
                }
            )
        } ?: requireContext().getString(
            if (operation?.type == OperationType.TRANSACTION)
                R.string.sbp_qr_operation_payment
            else
                R.string.sbp_qr_operation_return
        )
    }

    /**
     * Only statuses 3, 5, 6, 8, 9, 10 and 15 have their own string. Null gets the empty-status
     * string and any other value the _0 string. Returns an empty string when the fragment has no
     * context.
     */
    private fun getStatus(): String = context?.getString(
        when (operation?.status) {
            3L -> R.string.account_operation_status_other_3
            5L -> R.string.account_operation_status_other_5
            6L -> R.string.account_operation_status_other_6
            8L -> R.string.account_operation_status_other_8
            9L -> R.string.account_operation_status_other_9
            10L -> R.string.account_operation_status_other_10
            15L -> R.string.account_operation_status_other_15
            null -> R.string.account_operation_status_other_empty
            else -> R.string.account_operation_status_other_0
        }
    ) ?: ""

    /**
     * Null shows bg_cursor_trans, 9 and 15 the ok icon, 10 the block icon, and every other value,
     * including 1 to 8, the waiting icon.
     */
    private fun getIconStatus(): Int =
        when (operation?.status) {
            null -> R.drawable.bg_cursor_trans
            9L, 15L -> R.drawable.ic_operation_ok
            10L -> R.drawable.ic_operation_block
            else -> R.drawable.ic_operation_wait
        }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        // Action buttons exist only for statuses 3, 4, 5 and 6. The return value tells the base
        // class whether the container was filled.
        if (operation?.status in listOf(3L, 4L, 5L, 6L)) {
            bottomContainerBinding =
                ViewSbpOperationButtonsBinding.inflate(layoutInflater, bottomContainer, false)
            bottomContainerBinding.run {
                // Each button decides its own visibility from the shared status. The container can
                // therefore be added with both hidden, for example status 4 with role NO_SIGN.
                setupSaveButton(btnSave, operation?.status)
                setupCancelButton(btnCancel, operation?.status)
                bottomContainer.addView(root)
            }
            return true
        }
        return false
    }

    private fun setupSaveButton(buttonView: AppCompatButton, status: Long?) {
        // Role is read once here, and the click handler maps the status with this captured value.
        val role = viewModel.getRole()
        // Only ACCEPTOR differs: it sees the button at status 4 only, while every other role sees
        // it at 3, 5 and 6.
        val isVisible =
            when (role) {
                RoleUser.ACCEPTOR -> status == 4L
                RoleUser.SIGN_WITHOUT_KEY, RoleUser.SIGN_WITH_KEY, RoleUser.SING_WITH_DOCS ->
                    status in listOf(3L, 5L, 6L)
                else -> status in listOf(3L, 5L, 6L)
            }
        buttonView.isVisible = isVisible
        buttonView.setText(getApplyTextResId(viewModel.getRole(), status))
        buttonView.setOnClickListener {
            status?.let { statusId ->
                getApplyOperationByStatusId(statusId, role)?.let {
                    // SUBS_AND_SEND goes through onSignAndSend with only the key-issuing callback
                    // and no progress indicator. Every other operation goes through changeDocument
                    // with progress shown until its result callback runs.
                    if (it == CHANGE_OPERATION.SUBS_AND_SEND) {
                        viewModel.onSignAndSend {
                            KeyIssuingUtils.showIssuingOffer(requireContext(), it)
                        }
                    } else {
                        setProgressVisibility(true)
                        viewModel.changeDocument(it, { error, isOwnerOperation ->
                            setProgressVisibility(false)
                            // When SUBS or SEND runs on an operation the user does not own, only
                            // the reject dialog opens, and the error text and listener here are
                            // skipped. The listener is notified later, from that dialog's OK
                            // button.
                            if ((it == CHANGE_OPERATION.SUBS || it == CHANGE_OPERATION.SEND) && !isOwnerOperation) {
                                showDialogReject(viewModel.getContentDocumentReject())
                            } else {
                                // An empty error means success and opens the status dialog. In
                                // both cases the listener hears ChangedOperation.
                                if (error.isNotEmpty())
                                    dialog?.findViewById<BottomMessage>(R.id.bmMessage)
                                        ?.showErrorMessage(error)
                                else
                                    showChangeStatusDialog(it)
                                listener?.invoke(SbpOperationsAction.ChangedOperation)
                            }
                        }, {
                            // The view model's second callback forwards its argument unchanged to
                            // KeyIssuingUtils.showIssuingOffer.
                            KeyIssuingUtils.showIssuingOffer(requireContext(), it)
                        })
                    }
                }
            }
        }
    }

    private fun setupCancelButton(buttonView: AppCompatButton, status: Long?) {
        val role = viewModel.getRole()
        // ACCEPTOR sees cancel at status 4; SIGN_WITHOUT_KEY at 3, 5 and 6; SIGN_WITH_KEY
        // additionally at 4. All other roles never see it.
        val isVisible =
            when (role) {
                RoleUser.ACCEPTOR -> status == 4L
                RoleUser.SIGN_WITHOUT_KEY -> status in listOf(3L, 5L, 6L)
                RoleUser.SIGN_WITH_KEY -> status in listOf(3L, 5L, 4L, 6L)
                else -> false
            }
        buttonView.isVisible = isVisible
        buttonView.setText(getCancelTextResId(viewModel.getRole(), status))
        buttonView.setOnClickListener {
            status?.let { statusId ->
                getCancelOperationByStatusId(statusId, role)?.let {
                    setProgressVisibility(true)
                    viewModel.changeDocument(it, { error, _ ->
                        setProgressVisibility(false)
                        if (error.isNotEmpty())
                            dialog?.findViewById<BottomMessage>(R.id.bmMessage)
                                ?.showErrorMessage(error)
                        else
                            showChangeStatusDialog(it)
                        listener?.invoke(SbpOperationsAction.ChangedOperation)
                    }, {
                        KeyIssuingUtils.showIssuingOffer(requireContext(), it)
                    })
                }
            }
        }
    }

    /**
     * Status 3 gives subs_and_send for the three signing roles, send_on_subs for NO_SIGN, and subs
     * for others. Status 5 gives recall_subs only for NO_SIGN. Null or unknown statuses fall back
     * to subs_and_send.
     */
    private fun getApplyTextResId(role: RoleUser, status: Long?): Int {
        return when (status) {
            3L -> when (role) {
                RoleUser.SIGN_WITH_KEY, RoleUser.SIGN_WITHOUT_KEY, RoleUser.SING_WITH_DOCS ->
                    R.string.operation_subs_and_send
                RoleUser.NO_SIGN -> R.string.operation_send_on_subs
                else -> R.string.operation_subs
            }
            4L -> R.string.operation_subs_and_send
            5L -> if (role == RoleUser.NO_SIGN) R.string.operation_recall_subs else R.string.operation_subs
            6L -> R.string.operation_send
            else -> R.string.operation_subs_and_send
        }
    }

    /**
     * Status 3 gives subs for the signing roles and send otherwise. Status 4 gives reject for
     * ACCEPTOR and clear_subs otherwise. Status 6 gives clear_subs_all only for SIGN_WITH_KEY.
     * Other statuses fall back to subs.
     */
    private fun getCancelTextResId(role: RoleUser, status: Long?): Int {
        return when (status) {
            3L -> if (role == RoleUser.SIGN_WITH_KEY ||
                role == RoleUser.SIGN_WITHOUT_KEY ||
                role == RoleUser.SING_WITH_DOCS
            )
                R.string.operation_subs
            else R.string.operation_send
            4L -> if (role == RoleUser.ACCEPTOR)
                R.string.operation_reject
            else R.string.operation_clear_subs
            5L -> R.string.operation_reject_subs
            6L ->
                if (role == RoleUser.SIGN_WITH_KEY)
                    R.string.operation_clear_subs_all
                else
                    R.string.operation_clear_subs
            else -> R.string.operation_subs
        }
    }

    /**
     * The operation is set before the observers attach and before initData runs, so loading starts
     * with it in place. Observers use the fragment itself as lifecycle owner.
     */
    override fun onDialogCreated() {
        viewModel.setOperation(operation)
        viewModel.getLiveContent().observe(this) { onContentLoaded(it) }
        viewModel.state.observe(this) { onStateChanged(it) }
        viewModel.initData()
    }

    override fun onHeaderClicked(id: String) {
        viewModel.toggleSection(id)
    }

    /**
     * Remove asks for confirmation first. Edit and every other action notify the listener and
     * close at once, and any action besides Remove and Edit is reported as a refund.
     */
    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            BaseItem.Buttons.Action.Remove -> {
                showRemoveOperation()
            }
            BaseItem.Buttons.Action.Edit -> {
                // The `!!` relies on onCreate having dismissed sheets created without an
                // operation.
                listener?.invoke(SbpOperationsAction.EditOperation(operation!!))
                dismissAllowingStateLoss()
            }
            else -> {
                listener?.invoke(SbpOperationsAction.RefundOperation)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * ShowMessage uses the same error banner as ShowError. ShowMessageAndClose shows its message
     * and then closes the sheet.
     */
    private fun onStateChanged(state: SbpOperationState) {
        when (state) {
            is SbpOperationState.DocumentReject ->
                showDialogReject(state.contentList)
            is SbpOperationState.DocumentArchived ->
                showDialogArchived(state.contentList)
            is SbpOperationState.DocumentSentSignature ->
                showDialogSentSignature(state.contentList)
            is SbpOperationState.DocumentWaiting ->
                showDialogWaiting()
            is SbpOperationState.Loading ->
                setProgressVisibility(state.state)
            is SbpOperationState.ShowError ->
                showDialogError(state.message)
            is SbpOperationState.ShowMessage ->
                showDialogError(state.message)
            is SbpOperationState.ShowMessageAndClose -> {
                showDialogError(state.message)
                dismissAllowingStateLoss()
            }
            SbpOperationState.None -> {}
        }
    }

    /**
     * Each content emission replaces the whole list and expands the sheet.
     */
    private fun onContentLoaded(items: List<BaseItem>) {
        updateItems(items)
        expandContentView()
    }

    /**
     * Removal starts only from the warning dialog's positive button. On success the listener gets
     * RemoveOperation and the sheet closes. On failure a fixed error text appears in the sheet's
     * message view and the sheet stays open.
     */
    private fun showRemoveOperation() {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.warning,
            message = R.string.sbp_qr_operation_remove_message,
            negativeText = R.string.cancel,
            positiveListener = { dialogInterface, _ ->
                viewModel.onClickRemove({
                    listener?.invoke(SbpOperationsAction.RemoveOperation)
                    dismissAllowingStateLoss()
                }, {
                    dialog?.findViewById<BottomMessage>(R.id.bmMessage)
                        ?.showErrorMessage(getString(R.string.dialog_add_file_error_title))
                })
                dialogInterface.cancel()
            }
        )
    }

    /**
     * SIGN_WITHOUT_KEY after SUBS sees the no-key message. NO_SIGN after SUBS_REMOVE gets a
     * success banner while the sheet stays open. Every other case gets the form built by the view
     * model for that operation.
     */
    private fun showChangeStatusDialog(operation: CHANGE_OPERATION, hasError: Boolean = true) {
        when {
            viewModel.getRole() == RoleUser.SIGN_WITHOUT_KEY && operation == CHANGE_OPERATION.SUBS -> {
                showSubsNoKeyDialog()
            }
            viewModel.getRole() == RoleUser.NO_SIGN && operation == CHANGE_OPERATION.SUBS_REMOVE -> {
                dialog?.findViewById<BottomMessage>(R.id.bmMessage)
                    ?.showSuccessMessage(R.string.sbp_qr_operation_remove_subs_success)
            }
            else -> {
                showFormDialog(
                    viewModel.getRole(),
                    viewModel.getFormDialog(operation), operation, hasError
                )
            }
        }
    }

    private fun showFormDialog(
        role: RoleUser,
        items: List<DBaseItem>,
        operation: CHANGE_OPERATION,
        hasError: Boolean
    ) {
        // Needs an attached activity, otherwise nothing is shown; OK closes the sheet.
        activity?.let {
            FormDialog.showDialog(
                activity = it,
                list = items,
                okTitle = R.string.dialog_form_success,
                okListener = {
                    dismissAllowingStateLoss()
                })
        }
    }

    /**
     * Both OK and cancelling the message close the sheet.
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
            cancelListener = {
                dismissAllowingStateLoss()
            })
    }

    /**
     * Also reached from the save button for operations the user does not own. OK closes the sheet
     * and then reports ChangedOperation.
     */
    fun showDialogReject(items: List<DBaseItem>) {
        activity?.let {
            FormDialog.showDialog(
                activity = it,
                list = items,
                statusIcon = R.drawable.ic_item_operation_denied,
                backgroundRes = R.drawable.bg_dialog_header_error,
                okTitle = R.string.dialog_form_success,
                okListener = {
                    dismissAllowingStateLoss()
                    listener?.invoke(SbpOperationsAction.ChangedOperation)
                }
            )
        }
    }

    /**
     * The archived state reuses the sent-signature dialog unchanged.
     */
    private fun showDialogArchived(items: List<DBaseItem>) {
        showDialogSentSignature(items)
    }

    private fun showDialogSentSignature(items: List<DBaseItem>) {
        activity?.let {
            FormDialog.showDialog(
                activity = it,
                list = items,
                statusIcon = R.drawable.ic_header_ok,
                okTitle = R.string.dialog_form_success,
                okListener = {
                    dismissAllowingStateLoss()
                    listener?.invoke(SbpOperationsAction.ChangedOperation)
                })
        }
    }

    /**
     * Proceed hands control back to the view model through onWaiting and leaves the sheet open.
     * Cancel closes the sheet and reports ChangedOperation.
     */
    private fun showDialogWaiting() {
        MessageDialog.showBaseMessage(context = activity,
            title = R.string.sbp_refund_toolbar_title,
            message = R.string.sbp_refund_dialog_waiting_description,
            positiveText = R.string.proceed,
            positiveListener = { _, _ ->
                viewModel.onWaiting()
            },
            negativeText = R.string.cancel,
            negativeListener = { _, _ ->
                dismissAllowingStateLoss()
                listener?.invoke(SbpOperationsAction.ChangedOperation)
            })
    }

    /**
     * Writes into the BottomMessage inside the sheet's dialog; if the dialog or that view is
     * absent, nothing is shown.
     */
    private fun showDialogError(message: String) {
        dialog?.findViewById<BottomMessage>(R.id.bmMessage)
            ?.showErrorMessage(message)
    }
}
