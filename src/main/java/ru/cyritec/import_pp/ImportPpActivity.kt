/*
 * Runs the payment-order file import screen: it watches the view model's `liveState` and turns
 * each state into a fragment swap, the progress overlay or a dialog. The view model comes from a
 * Kodein container built on first use, which adds the import and PayControl modules to the
 * app-wide container. Back presses step back through the flow instead of leaving, where the state
 * allows it. After signing, a form dialog sends the documents and then updates itself in place.
 * The caller gets its outcome as an int extra under `ARG_RESULT`, set just before `finish()`.
 */
package ru.cyritec.import_pp

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.CodeUtil
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.import_pp.bottomSheet.ImportPpDetailsBottomSheet
import ru.cyritec.import_pp.databinding.ActivityImportPpBinding
import ru.cyritec.import_pp.di.dataImportModule
import ru.cyritec.import_pp.entities.ImportFileResult
import ru.cyritec.import_pp.fragments.ImportPpChooseFileFragment
import ru.cyritec.import_pp.fragments.ImportPpConfirmFileFragment
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

class ImportPpActivity : AppCompatActivity(), DIAware {
    companion object {
        const val ARG_RESULT = "arg_result_import_pp"
    }

    /**
     * Built only when first read. The `false` argument to each `import` keeps module bindings from
     * overriding bindings already in the app container.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(dataImportModule, false)
        import(payControlExtensionsModule, false)
    }

    internal val viewModel: ImportPpViewModel by instance()

    private lateinit var binding: ActivityImportPpBinding

    /**
     * Only `LoadFile` (cancels the upload) and the three states shown after a file is picked
     * (return to choosing a file) keep the screen open. Any other state, or no value yet, falls
     * through to the default back action.
     */
    override fun onBackPressed() {
        when (viewModel.liveState.value) {
            is ImportPpState.LoadFile -> {
                viewModel.cancelLoadFile()
            }
            is ImportPpState.ErrorFile -> {
                viewModel.setChooseFileState()
            }
            is ImportPpState.ConfirmFile -> {
                viewModel.setChooseFileState()
            }
            is ImportPpState.Result -> {
                viewModel.setChooseFileState()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = ActivityImportPpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyLightTheme(this)
        addDebugButton()

        // The observer is tied to this activity's lifecycle, so a recreated activity gets the
        // current state again and rebuilds its fragment or dialog.
        viewModel.liveState.observe(this, ::onStateChanged)

        binding.cancelButton.setOnClickListener { viewModel.onClickCloseLoad() }
    }

    /**
     * A null `text` leaves the previous label in place. For example, `Progress` only toggles
     * visibility, so it keeps whatever the last upload or check label was.
     */
    private fun setProgressVisibility(isVisible: Boolean, text: String? = null) {
        text?.let {
            binding.progressText.text = it
        }
        binding.progressGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * `replace` drops whatever is in the container, so repeated states never stack fragments. The
     * commit runs asynchronously.
     */
    private fun setupFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment, null)
        transaction.commit()
    }

    /**
     * `Sign` hides the overlay and opens the signing dialog. `OpenFilters` closes with the filter
     * code. Any other action closes with the reload code.
     */
    private fun showDetails(response: ImportFileResult) {
        ImportPpDetailsBottomSheet.newInstance(response) { action ->
            when (action) {
                is ImportPpDetailsBottomSheet.Action.Sign -> {
                    setProgressVisibility(false)
                    showResultSignDialog(action.response, action.paymentResult)
                }
                is ImportPpDetailsBottomSheet.Action.OpenFilters -> {
                    openFilters()
                }
                else -> {
                    updateResult()
                }
            }
        }.show(supportFragmentManager, "")
    }

    private fun openFilters() {
        // Result code telling the caller to open the filters
        val intent = Intent().putExtra(ARG_RESULT, CodeUtil.IMPORT_PP_RESULT_NEED_SET_FILTER)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Proceed shows the check overlay and asks the view model for the file status again. Cancel
     * finishes without calling `setResult`, so the contract reports `RESULT_NULL`.
     */
    private fun showDialogWaiting() {
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.file_processing_title,
            message = R.string.file_processing_waiting,
            positiveText = R.string.proceed,
            negativeText = R.string.cancel,
            positiveListener = { _, _ ->
                setProgressVisibility(true, getString(R.string.file_check))
                viewModel.getFileStatus()
            },
            negativeListener = { _, _ -> finish() }
        )
    }

    /**
     * With no text from the state, it falls back to the generic server error string. Dismissing
     * the dialog always closes the activity.
     */
    private fun showErrorDialog(errorText: String? = null) {
        ErrorDialog.showErrorDialog(
            context = this,
            title = R.string.dialog_error_title_base,
            message = errorText ?: R.string.dialog_error_server,
            okBtn = android.R.string.ok
        ) { finish() }
    }

    /**
     * `ConfirmFile` and `ErrorFile` both show the confirm fragment, which works out which of the
     * two states it is showing.
     */
    private fun onStateChanged(state: ImportPpState) {
        when (state) {
            is ImportPpState.ChooseFile -> {
                setupFragment(ImportPpChooseFileFragment())
                setProgressVisibility(false)
            }
            is ImportPpState.LoadFile -> {
                setProgressVisibility(true, getString(R.string.file_upload))
            }
            is ImportPpState.CheckFile -> {
                setProgressVisibility(true, getString(R.string.file_check))
            }
            is ImportPpState.ConfirmFile -> {
                setProgressVisibility(false)
                setupFragment(ImportPpConfirmFileFragment())
            }
            is ImportPpState.ErrorFile -> {
                setProgressVisibility(false)
                setupFragment(ImportPpConfirmFileFragment())
            }
            is ImportPpState.Result -> {
                setProgressVisibility(false)
                showDetails(state.response)
            }
            is ImportPpState.StatusWaiting -> {
                setProgressVisibility(false)
                showDialogWaiting()
            }
            is ImportPpState.Error -> {
                setProgressVisibility(false)
                showErrorDialog(state.errorText)
            }
            is ImportPpState.Progress -> {
                setProgressVisibility(state.isShow)
            }
        }
    }

    private fun showResultSignDialog(
        response: ImportFileResult,
        paymentResults: List<PaymentResult>
    ) {
        // Declared before the click listener because the listener captures it. It is assigned only
        // after `showDialog` returns, which happens before any click can reach the listener.
        var dialogSign: Dialog? = null

        // The first list is built with `isSend` false, before anything is sent.
        val items = response.buildResultList(paymentResults, false)
        val positiveButton = Triple(
            R.string.import_pp_result_btn_send,
            R.drawable.ic_to_bank_white,
            View.OnClickListener {
                dialogSign.setProgressGroupVisibility(true)
                // Success hides the send button, relabels the other button and rebuilds the list
                // with `isSend` true. The toast with the message is shown on both success and
                // failure.
                viewModel.sendDocuments(paymentResults) { message, isSuccess ->
                    dialogSign.setProgressGroupVisibility(false)
                    if (isSuccess) {
                        dialogSign.hideSendButton()
                        dialogSign?.setupReadyText()
                        dialogSign?.setupResultList(response, paymentResults)
                    }

                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
        )

        // With the dialog not cancelable, it closes only through its buttons. The "later" button
        // closes the activity with the reload code.
        dialogSign = FormDialog.showDialog(
            this,
            list = items,
            dataBtnFirst = positiveButton,
            okTitle = R.string.import_pp_result_btn_later,
            okListener = { updateResult() },
        ).apply { setCancelable(false) }
    }

    private fun updateResult() {
        // Result code telling the caller to reload its data
        val intent = Intent().putExtra(ARG_RESULT, 1491)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The nullable receiver makes calls before assignment, or with a missing view, do nothing.
     */
    private fun Dialog?.setProgressGroupVisibility(isVisible: Boolean) {
        val progressGroup = this?.findViewById<Group>(R.id.progressGroup)
        progressGroup?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun Dialog?.hideSendButton() {
        val confirmButton = this?.findViewById<TextView>(R.id.btnFirst)
        confirmButton?.visibility = View.GONE
    }

    private fun Dialog.setupReadyText() {
        val cancelButton = findViewById<TextView>(R.id.btnOk)
        cancelButton?.setText(R.string.import_pp_result_btn_done)
    }

    private fun Dialog.setupResultList(
        importFileResult: ImportFileResult,
        paymentResults: List<PaymentResult>,
    ) {
        val recyclerView = findViewById<RecyclerView>(R.id.rvMain)
        recyclerView?.itemAnimator = null
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView?.adapter as ListAdapter<DBaseItem, *>?
        adapter?.submitList(importFileResult.buildResultList(paymentResults, true))
    }

    /**
     * Missing imported documents count as 0 documents and a sum of 0.00. The signed count is the
     * number of payment results. For example, 5 imported documents with 3 results give `docsCount`
     * 5 and `successSignCount` 3.
     */
    private fun ImportFileResult.buildResultList(
        paymentResults: List<PaymentResult>,
        isReady: Boolean
    ) = with(viewModel) {
        getResultList(
            docsCount = importedDocuments?.documentsCount ?: 0,
            successSignCount = paymentResults.size,
            documentSum = importedDocuments?.documentsSumm ?: 0.00,
            isSend = isReady
        )
    }
}
