/*
 * Shows one operation in a bottom sheet with a status-coloured header, a list of detail items and,
 * for statuses 3 to 6, apply and cancel buttons whose visibility and labels depend on the user's
 * role. newInstance stores the operation and four result callbacks. onCreate closes the sheet when
 * no operation was set, and onDialogCreated hands the operation to the view model, whose live data
 * then fill the header and the item list. Button taps and the remove dialog call the view model,
 * show progress, report through onSuccess, onRejected, onDelete or onError, and dismiss the sheet.
 * The document action asks for storage permission and then opens a print-form activity.
 */
package ru.cyritec.fx_online.presentation.fragment.operation

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.util.getApplyOperationByStatusId
import ru.cyritec.data_document.util.getCancelOperationByStatusId
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.ViewFxDocumentBottomButtonsBinding
import ru.cyritec.fx_online.databinding.ViewFxHeaderOperationBinding
import ru.cyritec.fx_online.di.fxModule
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.message.BottomMessage
import ru.cyritec.operation.R as OperationR
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

class FxDocumentBottomSheet : BaseOperationBottomSheetFragment(), DIAware {

    /**
     * Built lazily on first access. It reuses the app-wide container and adds fxModule;
     * allowOverride = false makes a binding in fxModule that clashes with an existing one an error
     * instead of a replacement.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(fxModule, allowOverride = false)
    }
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Assigned in setupHeader; reading it earlier throws.
     */
    private lateinit var headerBinding: ViewFxHeaderOperationBinding
    /**
     * Assigned only when setupBottomContainer finds a status from 3 to 6, so it stays
     * uninitialised for every other status.
     */
    private lateinit var bottomContainerBinding: ViewFxDocumentBottomButtonsBinding

    /**
     * Set only by newInstance and never written to the fragment arguments; if it is still null at
     * onCreate, the sheet dismisses itself.
     */
    var operation: Operation? = null

    /**
     * Resolved lazily from di using the fragment diContext, on first access.
     */
    val viewModel: FxDocumentBottomSheetViewModel by instance()

    /**
     * Branches are tried from top to bottom against a nullable Long, so a null or unlisted status
     * falls through to gray. For example, status 5 gives gray_blue_status and status 12 gives
     * orange_group.
     */
    override val headerColor: Int
        get() = ContextCompat.getColor(
            requireContext(),
            when (operation?.status?.id) {
                in 1..3L -> R.color.gray_status
                in 4..6L -> R.color.gray_blue_status
                in listOf(7L, 8L, 11L, 12L, 13L, 14L) -> R.color.orange_group
                9L, 15L -> R.color.green_operation
                10L -> R.color.errorOrange
                else -> R.color.gray_status
            },
        )

    /**
     * These stay null unless newInstance was used, and every call site invokes them with a safe
     * call, so a missing callback is skipped.
     */
    private var onSuccess: (() -> Unit)? = null
    private var onDelete: (() -> Unit)? = null
    private var onRejected: (() -> Unit)? = null
    private var onError: (() -> Unit)? = null

    /**
     * Only the document and remove actions do anything; every other action is ignored.
     */
    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            BaseItem.Buttons.Action.Document -> openPrintFrom()
            BaseItem.Buttons.Action.Remove -> showRemoveOperation()
            else -> {}
        }
    }

    /**
     * Picks the save-button label. For example, status 3 with NO_SIGN gives
     * operation_send_on_subs, status 5 with NO_SIGN gives operation_recall_subs, and status 4
     * gives operation_subs_and_send for every role, as does a null status.
     */
    private fun getApplyTextResId(roleUser: RoleUser, status: Long?): Int {
        return when (status) {
            3L -> when (roleUser) {
                RoleUser.SIGN_WITHOUT_KEY -> OperationR.string.operation_subs_and_send
                RoleUser.SIGN_WITH_KEY -> OperationR.string.operation_subs_and_send
                RoleUser.NO_SIGN -> OperationR.string.operation_send_on_subs
                RoleUser.SING_WITH_DOCS -> OperationR.string.operation_subs_and_send
                else -> OperationR.string.operation_subs
            }

            4L -> OperationR.string.operation_subs_and_send
            5L -> when (roleUser) {
                RoleUser.NO_SIGN -> OperationR.string.operation_recall_subs
                else -> OperationR.string.operation_subs
            }

            6L -> OperationR.string.operation_send
            else -> OperationR.string.operation_subs_and_send
        }
    }

    /**
     * Picks the cancel-button label. For example, status 4 with ACCEPTOR gives operation_reject,
     * and status 6 with SIGN_WITH_KEY gives operation_clear_subs_all; a null or unlisted status
     * gives operation_subs.
     */
    private fun getCancelTextResId(roleUser: RoleUser, status: Long?): Int {
        return when (status) {
            3L -> when (roleUser) {
                RoleUser.SIGN_WITHOUT_KEY -> OperationR.string.operation_subs
                RoleUser.SIGN_WITH_KEY -> OperationR.string.operation_subs
                RoleUser.SING_WITH_DOCS -> OperationR.string.operation_subs
                else -> OperationR.string.operation_send
            }

            4L -> when (roleUser) {
                RoleUser.ACCEPTOR -> OperationR.string.operation_reject
                else -> OperationR.string.operation_clear_subs
            }

            5L -> OperationR.string.operation_reject_subs
            6L -> when (roleUser) {
                RoleUser.SIGN_WITH_KEY -> OperationR.string.operation_clear_subs_all
                else -> OperationR.string.operation_clear_subs
            }

            else -> OperationR.string.operation_subs
        }
    }

    /**
     * Reads the view model's operation rather than the fragment field, and returns silently when
     * it is null. The operation id fills both id and documentId of the single-item print request.
     */
    private fun openBasePrintFrom() {
        val operation = viewModel.operation ?: return
        val paymentResult = PaymentResult(
            id = operation.id,
            documentId = operation.id,
            documentType = operation.documentType,
            documentVersion = operation.documentVersion,
            sourceType = operation.sourceType
        )

        val printFromRequest =
            PrintFromRequest(items = listOf(paymentResult))

        openPrintShowScreen(PrintFormActivity.getBundle(printFromRequest))
    }

    /**
     * The print screen opens only when the permission result is true; a refusal does nothing.
     */
    private fun openPrintFrom(
    ) = withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        if (it) {
            openBasePrintFrom()
        }
    }

    private fun openPrintShowScreen(bundle: Bundle) {
        requireActivity().startActivity(
            Intent(activity, PrintFormActivity::class.java).apply {
                putExtras(bundle)
            },
        )
    }

    /**
     * Visibility: ACCEPTOR sees the button only at status 4, SIGN_WITHOUT_KEY at 3, 5 and 6,
     * SIGN_WITH_KEY at 3 to 6, and every other role never sees it. The label is set even when the
     * button is hidden.
     */
    private fun setupCancelButton(buttonView: AppCompatButton, status: Long?) {
        val role = viewModel.role

        buttonView.isVisible =
            when (role) {
                RoleUser.ACCEPTOR -> status == 4L
                RoleUser.SIGN_WITHOUT_KEY -> status in listOf(3L, 5L, 6L)
                RoleUser.SIGN_WITH_KEY -> status in listOf(3L, 5L, 4L, 6L)
                else -> false
            }
        buttonView.setText(getCancelTextResId(role, status))
        // Nothing happens, and no progress is shown, when the status is null or
        // getCancelOperationByStatusId finds no operation for this status and role.
        buttonView.setOnClickListener {
            if (status != null) {
                val cancelOperation = getCancelOperationByStatusId(status, role)
                if (cancelOperation != null) {
                    // Progress is shown before the request and hidden first thing in the callback,
                    // whatever the outcome.
                    setProgressVisibility(true)
                    viewModel.changeDocument(
                        type = cancelOperation,
                        callback = { message, _ ->
                            setProgressVisibility(false)
                            if (message.isNotEmpty()) {
                                // A non-empty message is shown and the sheet closes without
                                // calling any result callback.
                                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
                                    .show()
                                dismiss()
                            } else {
                                // An empty message means success; the two reject operations report
                                // through onRejected and every other cancel operation reports
                                // through onSuccess.
                                when (cancelOperation) {
                                    CHANGE_OPERATION.SUBS_REJECT, CHANGE_OPERATION.REJECT -> {
                                        onRejected?.invoke()
                                    }

                                    else -> {
                                        onSuccess?.invoke()
                                    }
                                }
                                dismiss()
                            }
                        },
                        issueKeyOffer = { docType ->
                            KeyIssuingUtils.showIssuingOffer(requireContext(), docType)
                        },
                    )
                }
            }
        }
    }

    /**
     * Unlike the cancel button, this one is shown for any non-ACCEPTOR role at statuses 3, 5 and
     * 6. For example, NO_SIGN at status 5 sees only this button, labelled operation_recall_subs.
     */
    private fun setupSaveButton(buttonView: AppCompatButton, status: Long?) {
        val role = viewModel.role

        buttonView.isVisible = when {
            status == null -> false
            role == RoleUser.ACCEPTOR -> status == 4L
            else -> status in listOf(3L, 5L, 6L)
        }

        buttonView.setText(
            getApplyTextResId(role, status),
        )

        // Same guards as the cancel click: a null status or an unmapped apply operation leaves the
        // click without effect.
        buttonView.setOnClickListener {
            if (status != null) {
                val applyOperation = getApplyOperationByStatusId(status, role)
                if (applyOperation != null) {
                    setProgressVisibility(true)
                    viewModel.changeDocument(
                        type = applyOperation,
                        callback = { message, _ ->
                            setProgressVisibility(false)
                            if (message.isNotEmpty()) {
                                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
                                    .show()
                                dismiss()
                            } else {
                                // Every successful apply reports through onSuccess; there is no
                                // reject path here.
                                onSuccess?.invoke()
                                dismiss()
                            }
                        },
                        issueKeyOffer = { docType ->
                            KeyIssuingUtils.showIssuingOffer(requireContext(), docType)
                        },
                    )
                }
            }
        }
    }

    override fun setupHeader(header: ViewGroup) {
        // Inflated without attaching so that the container can be cleared first; the root is added
        // once, after the observer is registered.
        headerBinding = ViewFxHeaderOperationBinding.inflate(layoutInflater, header, false).apply {
            header.removeAllViews()
        }

        // Each emission rebinds the texts and replaces the status click listener, so the listener
        // always sees the latest document.
        viewModel.header.observe(this) { document ->
            if (document != null) {
                headerBinding.apply {
                    txtTitle.text = document.title
                    txtNumberDate.text = document.subtitle
                    ivStatus.setImageResource(document.statusImageResId)
                    txtStatus.apply {
                        text = document.statusText
                        setOnClickListener {
                            // The toggle is blocked while the view model is loading and until the
                            // status list has loaded; this keeps the history icon and the view
                            // model mode from drifting apart.
                            if (viewModel.isLoading.value != true && document.statusListLoaded) {
                                imgHistory.apply {
                                    // isInvisible keeps the icon's layout space, so the header
                                    // does not shift when it toggles.
                                    isInvisible = !isInvisible
                                }
                                viewModel.toggleMode()
                            }
                        }
                    }
                }
            }
        }
        header.addView(headerBinding.root)
    }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        // Prefers the status of the fully loaded document and falls back to the list item's status
        // id. Buttons exist only for statuses 3 to 6, and returning false tells the base class
        // there is no bottom container.
        val status = viewModel.document?.documentStatus?.code ?: operation?.status?.id
        // For example, a status of 7 or null returns false and inflates nothing.
        return if (status in listOf(3L, 4L, 5L, 6L)) {
            bottomContainerBinding =
                ViewFxDocumentBottomButtonsBinding.inflate(layoutInflater, bottomContainer, false)
                    .apply {
                        setupSaveButton(btnSave, status)
                        setupCancelButton(btnCancel, status)
                        bottomContainer.addView(root)
                    }
            true
        } else {
            false
        }
    }

    /**
     * Observers are registered before initData so that the first emissions from loading are
     * received. The operation!! call throws if the field is null.
     */
    override fun onDialogCreated() {
        setupMotion()

        viewModel.liveContent.observe(this) { onLiveContent(it) }
        // Only true triggers onError and dismissal; false or null is ignored.
        viewModel.error.observe(this) { isError ->
            if (isError == true) {
                onError?.invoke()
                dismiss()
            }
        }
        viewModel.initData(operation!!)
    }

    private fun onLiveContent(data: List<BaseItem>) {
        updateItems(data)
        // The sheet expands once loading ends, meaning the last item is not a progress row; an
        // empty list also expands, because lastOrNull gives null.
        if (data.lastOrNull() !is BaseItem.Progress) {
            expandContentView()
        }
    }

    /**
     * Asks for confirmation first. Only OK starts the removal, and the dialog is cancelled right
     * away without waiting for the result. Both outcomes use dismissAllowingStateLoss, which does
     * not throw if the result arrives after the fragment state is saved; an error shows a toast
     * and calls no callback.
     */
    private fun showRemoveOperation() {
        MessageDialog.showBaseMessage(
            context = activity,
            title = R.string.warning,
            message = R.string.document_fx_delete_alert_text,
            buttonCancel = R.string.cancel,
            listenerOk = { dialogInterface, _ ->
                viewModel.onClickRemove(actionOk = {
                    onDelete?.invoke()
                    dismissAllowingStateLoss()
                }, actionError = {
                    Toast.makeText(
                        requireContext(),
                        R.string.dialog_add_file_error_title,
                        Toast.LENGTH_SHORT,
                    ).show()
                    dismissAllowingStateLoss()
                })
                dialogInterface.cancel()
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guards every later use of operation, such as the status colour, the bottom buttons and
        // initData.
        if (operation == null) {
            dismiss()
        }
    }

    companion object {

        /**
         * Tag under which the sheet can be shown and found again.
         */
        const val TAG = "FX:DocumentSheet"

        /**
         * Fields are assigned before the fragment is shown, so onCreate already sees the operation
         * and the callbacks.
         */
        fun newInstance(
            operation: Operation,
            onDelete: () -> Unit,
            onSuccess: () -> Unit,
            onRejected: () -> Unit,
            onError: () -> Unit,
        ): FxDocumentBottomSheet = FxDocumentBottomSheet().apply {
            this.operation = operation
            this.onSuccess = onSuccess
            this.onDelete = onDelete
            this.onRejected = onRejected
            this.onError = onError
        }
    }
}
