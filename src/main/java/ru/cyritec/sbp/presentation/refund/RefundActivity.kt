/*
 * Hosts the refund form screen for a payment operation, built on an input-master base activity.
 * onCreate reads the refund mode from the launching intent and hands it to the injected view
 * model. It then wires the buttons and observes the view model's state, mapping each state to a UI
 * action: the progress bar, a form rebuild, a master step, a bottom message or a dialog. Only
 * after that does it call onLoad. Several dialog paths end in closeActivity, which sets RESULT_OK
 * and finishes the activity.
 */
package ru.cyritec.sbp.presentation.refund

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentSbpRefundBinding
import ru.cyritec.sbp.di.sbpModule

class RefundActivity : NewMasterActivity(), DIAware {

    /**
     * The container extends the app-wide bindings and imports sbpModule with allowOverride =
     * false, so sbpModule may not replace bindings already present in appDi.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)

        import(sbpModule, allowOverride = false)
    }

    /**
     * Lazy, so inflation waits for first access. contentLayoutId and every view helper share this
     * one binding instance.
     */
    private val binding by lazy {
        FragmentSbpRefundBinding.inflate(layoutInflater)
    }

    /**
     * Resolved from di on first access, which happens in onCreate.
     */
    private val viewModel by instance<RefundViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if ARG_MODE is missing or holds another type, so every launcher must put
        // a ModeRefund under ARG_MODE. Both view model fields are set before the observer and
        // onLoad below.
        val mode = intent.getSerializableExtra(ARG_MODE) as RefundResultContract.ModeRefund
        viewModel.operation = mode.operation
        viewModel.mode = mode

        initButtons(mode)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // States with no branch here are ignored. SignatureWaiting, DocumentArchived and
        // DocumentSentSignature all lead to the same success dialog.
        viewModel.state.observe(this) { state ->
            when {
                state is RefundState.Loading -> {
                    showLoading(state.state)
                }
                state is RefundState.SetForms -> {
                    updateForms(state.items)
                }
                state is RefundState.ShowMaster -> {
                    showMaster(
                        currentInputItemId = state.currentInputItemId,
                        inputItems = state.inputItems
                    )
                }
                state is RefundState.ShowMessage -> {
                    showMessage(state.message)
                }
                state is RefundState.ShowError -> {
                    // A null message is shown as an empty dialog body rather than skipped.
                    showDialogError(state.message.orEmpty())
                }
                state is RefundState.SaveRefund -> {
                    closeActivity()
                }
                state is RefundState.SendError -> {
                    showDialogError(state.throwable.message.orEmpty())
                }
                state is RefundState.SignatureWaiting -> {
                    showDialogSentSignature(state.contentList)
                }
                state is RefundState.DocumentReject -> {
                    showDialogReject(state.contentList)
                }
                state is RefundState.DocumentArchived -> {
                    showDialogArchived(state.contentList)
                }
                state is RefundState.DocumentSentSignature -> {
                    showDialogSentSignature(state.contentList)
                }
                state is RefundState.DocumentWaiting -> {
                    showDialogWaiting()
                }
            }
        }
        viewModel.onLoad()
    }

    /**
     * Create keeps the layout defaults. Edit relabels btnSend as a save button and hides btnSave,
     * so in Edit only btnSend is reachable and it calls onSaveChange. In Create, btnSave calls
     * onSave and btnSend calls onSend.
     */
    private fun initButtons(mode: RefundResultContract.ModeRefund) {
        when (mode) {
            is RefundResultContract.ModeRefund.Create -> {
            }

            is RefundResultContract.ModeRefund.Edit -> {
                binding.btnSend.setText(R.string.button_save_payment)
                binding.btnSave.isVisible = false
            }
        }
        binding.btnSave.setDebouncedClickListener {
            viewModel.onSave()
        }
        binding.btnSend.setDebouncedClickListener {
            // mode is captured by the lambda, so the branch is fixed for the life of this
            // activity.
            when (mode) {
                is RefundResultContract.ModeRefund.Edit -> {
                    viewModel.onSaveChange()
                }
                else -> {
                    viewModel.onSend()
                }
            }
        }
    }

    /**
     * The getter asks the view model again on every access, including inside updateForms.
     */
    override val onMasterCallback: IMasterCallbackNew
        get() = viewModel.onMasterCallback()

    override val contentLayoutId: ViewGroup get() = binding.root

    /**
     * Принудительное закрытие активити, даже без проверок
     */
    private fun closeActivity() {
        // The result is set before finish so that the caller receives RESULT_OK.
        updateResult()
        finish()
    }

    /**
     * RESULT_OK is set in the dismiss listener, not on OK. The activity itself stays open after an
     * error.
     */
    private fun showDialogError(message: String) {
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.dialog_error_title_base,
            message = message,
            buttonOk = R.string.dialog_action_ok,
            listenerOk = { _, _ -> },
            dismissListener = { updateResult() }
        )
    }

    private fun showDialogArchived(contentList: List<DBaseItem>) {
        showDialogSentSignature(contentList)
    }

    /**
     * Same form dialog as the success case, but with the error header and the denied icon.
     * Confirming it closes the activity.
     */
    private fun showDialogReject(contentList: List<DBaseItem>) {
        FormDialog.showDialog(
            activity = this,
            list = contentList,
            okTitle = R.string.dialog_form_success,
            okListener = { closeActivity() },
            backgroundRes = R.drawable.bg_dialog_header_error,
            statusIcon = R.drawable.ic_item_operation_denied,
        )
    }

    private fun showDialogSentSignature(contentList: List<DBaseItem>) {
        FormDialog.showDialog(
            activity = this,
            list = contentList,
            okTitle = R.string.dialog_form_success,
            statusIcon = R.drawable.ic_header_ok,
            okListener = { closeActivity() }
        )
    }

    /**
     * Proceed calls onWaiting and keeps the screen open. Cancel closes the screen with RESULT_OK.
     */
    private fun showDialogWaiting() {
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.sbp_refund_toolbar_title,
            message = R.string.sbp_refund_dialog_waiting_description,
            buttonOk = R.string.proceed,
            buttonCancel = R.string.cancel,
            listenerOk = { _, _ -> viewModel.onWaiting() },
            listenerCancel = { _, _ -> closeActivity() }
        )
    }

    private fun showLoading(isVisible: Boolean) {
        binding.progress.isVisible = isVisible
    }

    private fun showMessage(message: String) {
        binding.bottomMessageView.showErrorMessage(message)
    }

    /**
     * Rebuilds the input items in the container with no extra list, passing the current master
     * callback.
     */
    private fun updateForms(items: ArrayList<InputItemBlock>) {
        initInputItems(binding.inputItemsContainer, items, emptyList(), onMasterCallback)
    }

    private fun updateResult() {
        setResult(RESULT_OK)
    }

    companion object {

        /**
         * The intent extra key that onCreate reads and casts to ModeRefund.
         */
        const val ARG_MODE = "ARG_MODE"
    }
}
