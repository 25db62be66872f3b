/*
 * Presents the outcome of a payment-document import in a bottom sheet. It shows a header with
 * imported and failed counts, expandable content items built by a view model, and a bottom block
 * that can sign all imported documents. The sheet is created through newInstance, which stores the
 * import result and a callback that receives Action values. onDialogCreated hands the result to
 * the view model and observes its item list. onDismiss reports Close unless the view model marks
 * that import was clicked.
 */
package ru.cyritec.import_pp.bottomSheet

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.import_pp.R
import ru.cyritec.import_pp.databinding.ImportPpBottomSheetHeaderBinding
import ru.cyritec.import_pp.databinding.ViewImportPpButtonsBlockBinding
import ru.cyritec.import_pp.entities.ImportFileResult
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.util.KeyIssuingUtils

class ImportPpDetailsBottomSheet : BaseOperationBottomSheetFragment() {

    /**
     * Plain field assigned by newInstance rather than kept in the fragment arguments, so a null
     * value here makes onCreate dismiss the sheet.
     */
    var response: ImportFileResult? = null
    private var callback: ((Action) -> Unit)? = null

    internal val viewModel: ImportPp1cBottomSheetViewModel by viewModels()

    companion object {

        fun newInstance(
            response: ImportFileResult,
            callback: (Action) -> Unit
        ) = ImportPpDetailsBottomSheet().apply {
            this.response = response
            this.callback = callback
        }
    }

    override val headerColor: Int
        get() = ContextCompat.getColor(requireContext(), R.color.green_operation)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a result there is nothing to display, so the sheet closes right after creation.
        if (response == null) dismiss()
    }

    override fun onDialogCreated() {
        setupMotion()
        viewModel.setOnShowImportErrorHintClickedCallback {
            // The view model's import-error hint click is passed out to the host as OpenFilters.
            callback?.invoke(Action.OpenFilters)
        }
        // A null response returns early, so the view model is never set up and no items are
        // observed.
        viewModel.setup(response ?: return)
        viewModel._liveItems.observe(this) {
            updateItems(it)
            // Expand once loading has finished and there is something to show
            if (it.isNotEmpty() && it.none { item -> item is BaseItem.Progress }) expandContentView()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // isClickImport is nullable, so both null and false count as "not clicked" and send Close.
        if (viewModel.isClickImport != true) callback?.invoke(Action.Close)
    }

    override fun onHeaderClicked(id: String) {
        viewModel.toggleSection(id)
    }

    override fun setupHeader(header: ViewGroup) {
        ImportPpBottomSheetHeaderBinding.inflate(layoutInflater, header, false).apply {
            header.removeAllViews()
            // Counts are summed over every account, so two accounts with 3 and 2 imported
            // documents show 5.
            txtDescription.text = getString(
                R.string.placeholder_imported_description,
                response?.importStatisticsByAccount?.sumOf { it.importedDocumentsCount },
                response?.importStatisticsByAccount?.sumOf { it.importFailedCount }
            )
            header.addView(root)
        }
    }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        ViewImportPpButtonsBlockBinding.inflate(layoutInflater, bottomContainer, false).apply {
            // The sign button shows only when at least one document was imported and the view
            // model allows signing.
            signButton.visibility = if (
                (response?.importedDocuments?.documentsList?.count() ?: 0) > 0 && viewModel.canSign()
            ) View.VISIBLE else View.GONE
            signTextView.text = getString(
                R.string.placeholder_sign_successful,
                response?.importedDocuments?.documentsCount
            )
            signAmountTextView.text = getString(
                R.string.placeholder_sum_of,
                CurrencyUtil.getSumFormat(
                    CurrencyUtil.getSymbol("810"),
                    response?.importedDocuments?.documentsSumm ?: 0.0
                )
            )
            // The host activity gets RESULT_OK as soon as this block is built, before any signing
            // happens.
            activity?.setResult(Activity.RESULT_OK)
            btnCancel.setOnClickListener { dismiss() }
            signButton.setDebouncedClickListener {
                // The progress indicator stays on until one of the two signAll callbacks turns it
                // off.
                setProgressVisibility(true)
                viewModel.signAll(
                    { paymentResult ->
                        setProgressVisibility(false)
                        // Sign carries this sheet, the import result and the payment results
                        // returned by signAll.
                        callback?.invoke(
                            Action.Sign(this@ImportPpDetailsBottomSheet, response!!, paymentResult)
                        )
                    },
                    { message, type ->
                        setProgressVisibility(false)
                        // When the failure has a type, the key-issuing offer is shown first, and
                        // the error dialog appears from its callback. Otherwise the error dialog
                        // appears at once.
                        if (type != null) {
                            KeyIssuingUtils.showIssuingOffer(requireContext(), type) {
                                ErrorDialog.showErrorDialog(context, message)
                            }
                        } else {
                            ErrorDialog.showErrorDialog(context, message)
                        }
                    }
                )
            }
            bottomContainer.addView(root)
        }
        return true
    }

    /**
     * Covers the three outcomes that this sheet reports through its callback.
     */
    sealed class Action {

        data class Sign(
            val dialog: BaseOperationBottomSheetFragment,
            val response: ImportFileResult,
            val paymentResult: List<PaymentResult>,
        ) : Action()

        object OpenFilters : Action()

        object Close : Action()
    }
}
