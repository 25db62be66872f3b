/*
 * Shows a periodic statement document for one operation as a bottom sheet: a header with number,
 * date and status, a list of content items, and save and cancel buttons chosen by user role and
 * status code. newInstance sets the operation and change callback. onCreate closes the sheet if no
 * operation was given. onDialogCreated subscribes to the view model and then loads data for the
 * operation. The view model's states are turned into dialogs, and a confirmed dialog, edit result
 * or removal is reported back through onDocumentChange. Every status-dependent decision reads
 * currentStatus(), which prefers the loaded document's status over the operation's.
 */
package ru.cyritec.statement.presentation.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.doc.DocumentInfo
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_statement.di.statementModule
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.operation.di.operationPageModule
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.ViewDialogHeaderOperationBinding
import ru.cyritec.statement.databinding.ViewOperationButtonsBinding
import ru.cyritec.statement.di.statementPageModule
import ru.cyritec.statement.presentation.activity.PeriodicStatementActivityContractor
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementDocumentSheetViewModel


/**
 * Only newInstance sets operation and onDocumentChange; they are plain properties, not arguments,
 * so a sheet created any other way has a null operation and onCreate dismisses it.
 */
class PeriodicStatementDocumentSheetFragment :
    BaseOperationBottomSheetFragment(),
    DIAware {

    /**
     * Supplies the header id and date, the fallback status, and the document version passed to the
     * edit screen; when null, onDialogCreated returns before initData.
     */
    var operation: Operation? = null
    /**
     * Host callback, invoked with CHANGE after an edit result, REMOVE after deletion, or the
     * action mapped by transformOperationAction after a confirmed form dialog.
     */
    var onDocumentChange: ((OAction, Operation?) -> Unit)? = null

    /**
     * Child container that extends the application container with the statement and statement-page
     * modules; retrievals resolve against it.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(statementModule)
        import(statementPageModule)
        // GetDocumentUseCase (history) and SignManager (sign, send, withdraw)
        import(operationPageModule)
    }

    // the view model is bound per Fragment (scoped), so retrievals carry this fragment
    override val diContext: DIContext<*> get() = diContext(this)

    /**
     * Resolved lazily through diContext on first access, so the first use in onDialogCreated or a
     * header helper creates it.
     */
    val viewModel: PeriodicStatementDocumentSheetViewModel by instance()
    /**
     * Registered when the fragment is constructed, because an activity-result launcher must be
     * registered before the fragment is started.
     */
    private val statementLauncher =
        registerForActivityResult(PeriodicStatementActivityContractor()) {
            onStatementResult(it)
        }

    /**
     * Label for the save button from status and role. For example, status 3 with NO_SIGN gives
     * "send on subs", and 3 with a signing role gives "subs and send". A null or unlisted status
     * falls through to "subs and send".
     */
    private fun getApplyTextResId(roleUser: RoleUser, status: Long?): Int {
        return when(status) {
            3L -> when(roleUser) {
                RoleUser.SIGN_WITH_KEY, RoleUser.SIGN_WITHOUT_KEY, RoleUser.SING_WITH_DOCS -> R.string.operation_subs_and_send
                RoleUser.NO_SIGN -> R.string.operation_send_on_subs
                else -> R.string.operation_subs
            }
            4L -> R.string.operation_subs_and_send
            5L -> when(roleUser) {
                RoleUser.NO_SIGN -> R.string.operation_recall_subs
                else -> R.string.operation_subs
            }
            6L -> R.string.operation_send
            else -> R.string.operation_subs_and_send
        }
    }

    /**
     * Label for the cancel button. For example, status 4 gives "reject" for ACCEPTOR and "clear
     * subs" otherwise, and status 6 gives "clear subs all" only for SIGN_WITH_KEY.
     */
    private fun getCancelTextResId(roleUser: RoleUser, status: Long?): Int {
        return when(status) {
            3L -> when(roleUser) {
                RoleUser.SIGN_WITH_KEY, RoleUser.SIGN_WITHOUT_KEY, RoleUser.SING_WITH_DOCS -> R.string.operation_subs
                else -> R.string.operation_send
            }
            4L -> if (roleUser == RoleUser.ACCEPTOR) R.string.operation_reject else R.string.operation_clear_subs
            5L -> R.string.operation_reject_subs
            6L -> if (roleUser == RoleUser.SIGN_WITH_KEY) R.string.operation_clear_subs_all else R.string.operation_clear_subs
            else -> R.string.operation_subs
        }
    }

    private fun getDate(): String {
        // A missing operation or date falls back to 0L, which is then formatted as a
        // day-month-year string like any other time value.
        val operationDate = operation?.valueDate ?: 0L
        val dataString = DateUtil.timeToddMMyyyy(operationDate)
        return getString(R.string.operation_bottom_sheet_format, "${operation?.id}", dataString)
    }

    /**
     * The document status id is converted to Long so it compares against the same Long literals as
     * operation.status.id. The result is null only when neither source has a status.
     */
    private fun currentStatus(): Long? {
        return viewModel.document?.status?.id?.toLong() ?: operation?.status?.id
    }

    /**
     * For example, 9 and 15 give the ok icon, 10 gives block, a null status gives a transparent
     * drawable, and any other code gives the waiting icon.
     */
    private fun getIconStatus(): Int {
        return when (currentStatus()) {
            9L, 15L -> R.drawable.ic_operation_ok
            10L -> R.drawable.ic_operation_block
            null -> R.drawable.bg_cursor_trans
            else -> R.drawable.ic_operation_wait
        }
    }

    /**
     * Codes without their own string resource map to the "_0" text, and a null status maps to the
     * "empty" text.
     */
    private fun getStatus(): String {
        val resId = when (currentStatus()) {
            9L -> R.string.account_operation_status_other_9
            15L -> R.string.account_operation_status_other_15
            8L -> R.string.account_operation_status_other_8
            5L -> R.string.account_operation_status_other_5
            3L -> R.string.account_operation_status_other_3
            10L -> R.string.account_operation_status_other_10
            6L -> R.string.account_operation_status_other_6
            else -> if (currentStatus() == null) {
                R.string.account_operation_status_other_empty
            } else {
                R.string.account_operation_status_other_0
            }
        }
        // Returns an empty string instead of throwing when the fragment has no context.
        return context?.getString(resId) ?: ""
    }

    /**
     * Visibility depends on role, with SIGN_WITH_KEY also allowed at status 4. The label and click
     * listener are set even when the button stays hidden.
     */
    private fun setupCancelButton(buttonView: AppCompatButton, status: Long?) {
        buttonView.isVisible = when (viewModel.getRole()) {
            RoleUser.ACCEPTOR -> status == 4L
            RoleUser.SIGN_WITHOUT_KEY -> status in listOf(3L, 5L, 6L)
            RoleUser.SIGN_WITH_KEY -> status in listOf(3L, 5L, 4L, 6L)
            else -> false
        }
        buttonView.setText(getCancelTextResId(viewModel.getRole(), status))
        buttonView.setOnClickListener {
            onCancelButtonClick(it)
        }
    }

    /**
     * Visibility is computed before the label is set. A null status always hides the button, and
     * ACCEPTOR sees it only at status 4.
     */
    private fun setupSaveButton(buttonView: AppCompatButton?, status: Long?) {
        val role = viewModel.getRole()
        buttonView?.isVisible = when {
            status == null -> false
            role == RoleUser.NO_SIGN -> status in listOf(3L, 5L, 6L)
            role == RoleUser.SIGN_WITHOUT_KEY -> status in listOf(3L, 5L, 6L)
            role == RoleUser.ACCEPTOR -> status == 4L
            else -> status in listOf(3L, 5L, 6L)
        }
        buttonView?.setText(getApplyTextResId(viewModel.getRole(), status))
        buttonView?.setOnClickListener {
            onSaveButtonClick(it)
        }
    }

    override fun onDialogCreated() {
        // Both observers are attached before initData, so the first content and state emissions
        // are delivered. The fragment is the lifecycle owner for both.
        this.viewModel.liveContent.observe(this, this::onContentInitialized)
        this.viewModel.state.observe(this, this::render)
        // With no operation, returns here and never loads data.
        this.viewModel.initData(operation ?: return)
    }

    private fun onContentInitialized(items: List<BaseItem>) {
        // Form refresh runs before the new items are applied.
        updateForm()
        updateItems(items)
        // Expand only once loaded content has no progress item
        if (items.isNotEmpty() && items.none { it is BaseItem.Progress }) {
            expandContentView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes the sheet when no operation is present, for example when it was not created
        // through newInstance.
        if (operation == null)
            dismiss()
    }

    /**
     * Built from currentStatus() at call time. Each tap on the status text flips the history
     * icon's visibility and asks the view model for history.
     */
    override fun setupHeader(header: ViewGroup) {
        ViewDialogHeaderOperationBinding.inflate(layoutInflater, header, false).apply {
            txtNumberDate.text = getDate()
            txtTitle.text = getString(R.string.statement_dialog_title)
            txtStatus.text = getStatus()
            ivStatus.setImageResource(getIconStatus())
            txtStatus.setOnClickListener {
                imgHistory.isInvisible = !imgHistory.isInvisible
                viewModel.onHistory()
            }
            // Clears the header first so a repeated setup replaces the old view instead of
            // stacking another one.
            header.removeAllViews()
            header.addView(root)
        }
    }

    /**
     * Adds the button bar and returns true only for statuses 3, 5 and 6. Every other status,
     * including null, leaves the container empty and returns false.
     */
    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        val status = currentStatus()
        return when (status) {
            3L, 5L, 6L -> {
                val containerView =
                    ViewOperationButtonsBinding.inflate(layoutInflater, bottomContainer, false)
                containerView.run {
                    setupSaveButton(btnSave, status)
                    setupCancelButton(btnCancel, status)
                    bottomContainer.addView(root)
                    true
                }
            }
            else -> false
        }
    }

    override val headerColor: Int
        get() = statusHeaderColor()

    /**
     * The 10L branch sits among the ranges but overlaps none of them. For example, 7 gives
     * orange_group, 9 gives green, and 0 or null gives gray. requireContext throws if the fragment
     * is detached.
     */
    private fun statusHeaderColor(): Int {
        return when (currentStatus()) {
            in 1L..3L -> R.color.gray_status
            10L -> R.color.errorOrange
            in 4L..6L -> R.color.gray_blue_status
            in 7L..8L, in 11L..14L -> R.color.orange_group
            9L, 15L -> R.color.green_operation
            else -> R.color.gray_status
        }.let {
            ContextCompat.getColor(requireContext(), it)
        }
    }

    override fun onHeaderClicked(id: String) {
        viewModel.toggleSection(id)
    }

    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            BaseItem.Buttons.Action.Remove -> showRemoveOperation()
            BaseItem.Buttons.Action.Edit -> {
                // Opens the editor with a DocumentInfo under "argumentId", built from the loaded
                // document's ids and the operation's version. The result arrives in
                // onStatementResult.
                statementLauncher.launch(
                    bundleOf(
                        "argumentId" to DocumentInfo(
                            id = viewModel.document?.documentId,
                            externalDocumentId = viewModel.document?.externalDocumentId,
                            documentVersion = operation?.documentVersion
                        )
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Maps each view-model state to UI: the loading flag toggles progress, an error shows a
     * message, a close state shows a dialog that dismisses the sheet, and a result state opens the
     * status-change flow.
     */
    private fun render(state: PeriodicStatementDocumentState) {
        when (state) {
            is PeriodicStatementDocumentState.Loading -> {
                setProgressVisibility(state.state)
            }
            is PeriodicStatementDocumentState.ShowError -> {
                showMessage(state.message, true)
            }
            is PeriodicStatementDocumentState.ShowMessageAndClose -> {
                showDialogAndClose(state.message)
            }
            is PeriodicStatementDocumentState.ShowMessageResult -> {
                showChangeStatusDialog(state.type)
            }
        }
    }

    /**
     * Two role and operation pairs are handled before the form: SIGN_WITHOUT_KEY signing shows the
     * no-key dialog, and NO_SIGN removing a signature shows a success message. All other cases
     * show the view model's form. With the default showFromOnly of true, confirming the form also
     * closes the sheet.
     */
    private fun showChangeStatusDialog(
        operation: CHANGE_OPERATION,
        showFromOnly: Boolean = true
    ) {
        if (viewModel.getRole() == RoleUser.SIGN_WITHOUT_KEY && operation == CHANGE_OPERATION.SUBS) {
            showSubsNoKeyDialog()
        } else if (viewModel.getRole() == RoleUser.NO_SIGN && operation == CHANGE_OPERATION.SUBS_REMOVE) {
            showMessage(getString(R.string.operation_clear_subs_success))
        } else {
            val formDialogList = viewModel.getFormDialog(operation)
            showFormDialog(formDialogList, operation, showFromOnly)
        }
    }

    private fun onCancelButtonClick(view: View) {
        // The view model may call back with a type, which opens the key-issuing offer for that
        // type.
        viewModel.onCancelButton { type ->
            KeyIssuingUtils.showIssuingOffer(requireContext(), type)
        }
    }

    private fun onSaveButtonClick(view: View) {
        viewModel.onSaveButton { type ->
            KeyIssuingUtils.showIssuingOffer(requireContext(), type)
        }
    }

    /**
     * OK closes the sheet with dismissAllowingStateLoss, so it does not throw if the state is
     * already saved.
     */
    private fun showDialogAndClose(message: String) {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_error_try_again,
            message = message,
            positiveText = R.string.dialog_action_ok,
            positiveListener = { _, _ ->
                dismissAllowingStateLoss()
            }
        )
    }

    private fun showFormDialog(
        list: List<DBaseItem>,
        operation: CHANGE_OPERATION,
        showFromOnly: Boolean
    ) {
        // Nothing is shown when the fragment has no activity. For SUBS, WITHDRAW and SUBS_REJECT,
        // confirming updates the status, reloads data, refreshes the form and notifies the host
        // with the mapped action. Every other operation only dismisses.
        FormDialog.showDialog(
            activity ?: return, list,
            okTitle = R.string.dialog_form_success,
            okListener = {
                if (showFromOnly) {
                    dismissAllowingStateLoss()
                }
                when (operation) {
                    CHANGE_OPERATION.SUBS, CHANGE_OPERATION.WITHDRAW, CHANGE_OPERATION.SUBS_REJECT -> {
                        viewModel.updateStatus(operation)
                        viewModel.updateData()
                        updateForm()
                        onDocumentChange?.invoke(
                            transformOperationAction(operation),
                            this.operation
                        )
                    }
                    else -> {
                        transformOperationAction(operation)
                        dismissAllowingStateLoss()
                    }
                }
            })
    }


    /**
     * Only a null or empty result is treated as a change. It notifies the host with CHANGE and
     * closes the sheet; any non-empty result leaves the sheet open.
     */
    private fun onStatementResult(resultData: String?) {
        if (resultData.isNullOrEmpty()) {
            onDocumentChange?.invoke(OAction.CHANGE, operation)
            dismissAllowingStateLoss()
        }
    }


    /**
     * Confirming starts removal and cancels the warning dialog right away. Success notifies REMOVE
     * and closes the sheet; failure shows an error message and keeps the sheet open.
     */
    private fun showRemoveOperation() {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.warning,
            message = R.string.statement_remove_warning,
            negativeText = R.string.cancel,
            positiveListener = { dialog, _ ->
                viewModel.onClickRemove(
                    {
                        onDocumentChange?.invoke(OAction.REMOVE, operation)
                        dismissAllowingStateLoss()
                    },
                    {
                        showMessage(getString(R.string.dialog_add_file_error_title), true)
                    }
                )
                dialog.cancel()
            }
        )
    }

    /**
     * For example, SUBS_REMOVE gives SUBS_REJECT, SEND gives OPEN_SEND, and any unlisted operation
     * gives CHANGE.
     */
    private fun transformOperationAction(actionType: CHANGE_OPERATION): OAction =
        when (actionType) {
            CHANGE_OPERATION.SUBS, CHANGE_OPERATION.WITHDRAW -> OAction.CHANGE
            CHANGE_OPERATION.SUBS_REJECT, CHANGE_OPERATION.SUBS_REMOVE -> OAction.SUBS_REJECT
            CHANGE_OPERATION.SUBS_AND_SEND -> OAction.SUBS
            CHANGE_OPERATION.SEND -> OAction.OPEN_SEND
            else -> OAction.CHANGE
        }

    /**
     * Both the positive button and cancelling the dialog close the whole sheet.
     */
    private fun showSubsNoKeyDialog() {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            positiveListener = { dialog, _ ->
                dialog.cancel()
                dismissAllowingStateLoss()
            },
            cancelListener = {
                dismissAllowingStateLoss()
            },
        )
    }

    /**
     * The only entry point that sets the operation and callback required by onCreate and
     * onDialogCreated.
     */
    companion object {
        fun newInstance(
            operation: Operation,
            onDocumentChange: ((OAction, Operation?) -> Unit),
        ) = PeriodicStatementDocumentSheetFragment().apply {
            this.operation = operation
            this.onDocumentChange = onDocumentChange
        }
    }
}
