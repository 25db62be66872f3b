/*
 * Shows and edits periodic statement settings for one document through
 * PeriodicStatementsViewModel. List items report switch, add-param and item clicks straight to the
 * view model, which answers through buttonState and events LiveData. The fragment turns each event
 * into a dialog, a settings sheet or a finish of the host activity, sometimes with a result.
 * Saving starts at btnSave, and confirmation dialogs that follow call save() on OK. binding is set
 * in onCreateView, and every member that touches views needs it first.
 */
package ru.cyritec.statement.presentation.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import org.kodein.di.DI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.doc.DocumentInfo
import ru.cyritec.core.feature.app.extension.resourceString
import ru.cyritec.mobile.kit.ui.bottom.NotifySheetFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.FragmentPeriodicStatementsBinding
import ru.cyritec.statement.domain.model.StatementDialog
import ru.cyritec.statement.presentation.adapter.PeriodicStatementAdapter
import ru.cyritec.statement.presentation.fragment.base.BaseStatementListFragment
import ru.cyritec.statement.presentation.model.ButtonState
import ru.cyritec.statement.presentation.model.DismissReason
import ru.cyritec.statement.presentation.model.StatementEvent
import ru.cyritec.statement.presentation.model.StatementItem
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementsViewModel

class PeriodicStatementsFragment: BaseStatementListFragment<StatementItem, PeriodicStatementsViewModel>() {
    /**
     * Kodein's closestDI finds the nearest DI container up the fragment, activity and application
     * chain, and the instance() below resolves from it.
     */
    override val di by closestDI()

    /**
     * Resolved lazily from di on first access; initViewModel hands it to the base class as
     * viewModel.
     */
    private val periodicStatementsViewModel: PeriodicStatementsViewModel by instance()
    /**
     * Re-reads the activity intent on every access and yields null when the fragment is detached
     * or the extra is absent.
     */
    private val document get() = activity?.intent?.getParcelableExtra<DocumentInfo>("argumentId")

    override val layoutId = R.layout.fragment_periodic_statements
    /**
     * Assigned in onCreateView; rlProgressView, rvMainView and every handler below throw if they
     * run before that.
     */
    private lateinit var binding: FragmentPeriodicStatementsBinding
    override val rlProgressView get() = binding.rlProgress
    override val rvMainView get() = binding.rvMain

    /**
     * Clearing the list also hides the bottom button block.
     */
    override fun clearItems() {
        super.clearItems()
        setButtonState(ButtonState.Nothing)
    }

    /**
     * Redraws the whole list with notifyDataSetChanged.
     */
    override fun dataSetChanged(its: List<StatementItem>, filterChanged: Boolean) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Bound references capture viewModel when they are created, so initViewModel must run before
     * this or the lateinit access throws.
     */
    override fun initAdapter() {
        adapter = PeriodicStatementAdapter(
            viewModel::onSwitched,
            viewModel::onAddParamClicked,
            viewModel::onClickedItem
        )
    }

    override fun initData() {
        super.initData()
        // No document in the intent: a new connection, a model without an id
        viewModel.setBaseModel(document ?: DocumentInfo())

        binding.toolbar.subtitle = CompanyStorage.companyName

        // The link part of the tariff text opens the rules sheet
        val text = getString(R.string.statement_policy_rules_more)
        val linkText = getString(R.string.statement_policy_rules_more_link)
        // The link text must occur inside the full text, because a missing match gives -1 and
        // setSpan then rejects the range. For example, "See the rules" with link "rules" gives
        // start 8 and end 13.
        val linkStartIndex = text.indexOf(linkText)
        binding.tvTarif.text = SpannableString(text).also { span ->
            span.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openRulesDialog()
                    }

                    // Keeps the default link paint and adds an underline; the red colour comes
                    // from the second span.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                },
                linkStartIndex,
                linkStartIndex + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mainRed)),
                linkStartIndex,
                linkStartIndex + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the TextView ignores taps, so the ClickableSpan would never
        // fire.
        binding.tvTarif.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.buttonState
            .observe(viewLifecycleOwner, ::setButtonState)
        viewModel.events.observe(viewLifecycleOwner, ::onStatementEvent)

        binding.apply {
            toolbar.setNavigationOnClickListener(::onBackClick)
            // Toggling the risk checkbox re-applies the current button state so the save button's
            // enabled flag is recomputed.
            chbTarif.setOnCheckedChangeListener(::onTarifChecked)
            btnSave.setOnClickListener(::onSaveClick)
        }
    }

    override fun initViewModel() {
        viewModel = periodicStatementsViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPeriodicStatementsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Public so a caller can send the back press to the view model, which answers with
     * CloseFragment or ShowCloseDialog.
     */
    fun onBack() = viewModel.onBack()

    private fun onStatementEvent(event: StatementEvent) {
        when (event) {
            StatementEvent.CloseFragment -> back()

            StatementEvent.DocumentSigned -> openDoneDialog()

            StatementEvent.GotoSend -> openSigningDocuments(false)

            StatementEvent.GotoSign -> openSigningDocuments(true)

            is StatementEvent.OpenSetting -> openSetting(event.dialog)

            StatementEvent.ShowCloseDialog -> showCloseDialog()

            StatementEvent.ShowNotUserKey -> openSubsNoKeyDialog()

            is StatementEvent.ShowError -> openErrorDialog(event.message)

            is StatementEvent.ShowServerError -> showServerError()

            is StatementEvent.ShowChangeConfirmDialog -> openEditChangeDialog()

            is StatementEvent.ShowChangeConfirmDisableDialog -> openEditChangeDisableDialog()

            is StatementEvent.ShowIssueKeyOffer -> showIssueKeyOffer()

            is StatementEvent.ShowConfirmKeyOffer -> showConfirmKeyOffer()
        }
    }

    /**
     * Finishes the whole activity rather than popping this fragment.
     */
    private fun back() { activity?.finish() }

    private fun onBackClick(view: View) = onBack()

    private fun onTarifChecked(view: CompoundButton, checked: Boolean) {
        // Does nothing until buttonState has emitted at least once.
        viewModel.buttonState.value?.let(::setButtonState)
    }

    private fun onSaveClick(view: View) { viewModel.saveChange() }

    private fun setButtonState(state: ButtonState) {
        when (state) {
            ButtonState.Nothing -> binding.tlButton.visibility = View.GONE
            is ButtonState.Button -> {
                // With enableButton true and showRisk true the button is enabled only once
                // chbTarif is checked. With showRisk false the checkbox has no effect, and
                // enableButton false always disables.
                val isEnabled = state.enableButton && (!state.showRisk || binding.chbTarif.isChecked)
                binding.tlButton.visibility = View.VISIBLE
                binding.riskLayout.visibility = if (state.showRisk) View.VISIBLE else View.GONE
                binding.btnSave.apply {
                    setText(state.buttonText)
                    this.isEnabled = isEnabled
                }
                // The shadow follows the enabled flag rather than visibility.
                binding.imgShadow.visibility = if (isEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Finishes with RESULT_OK and puts one of two strings under "resultStatement", so whoever
     * started this activity knows whether to sign or send; nothing happens when detached.
     */
    private fun openSigningDocuments(sign: Boolean) {
        activity?.let {
            Intent().apply { putExtra("resultStatement", if (sign) "argStatementReturnSign" else "argStatementReturnSend") }
                .also { result -> with(it) {
                    setResult(Activity.RESULT_OK, result)
                    finish()
                } }
        }
    }

    private fun openSetting(dialog: StatementDialog) {
        // Shown on childFragmentManager, and its dismissal reports back through
        // updateAfterDismiss.
        PeriodicStatementSheetFragment.newInstance(dialog, this::updateAfterDismiss)
            .show(childFragmentManager, "PeriodicStatementSheetFragment")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAfterDismiss(reason: DismissReason) {
        // Close only redraws the current items; every other reason reloads data, and Removed also
        // shows a success message.
        when (reason) {
            DismissReason.Close -> adapter?.notifyDataSetChanged()
            else -> {
                viewModel.reloadData()
                if (reason == DismissReason.Removed) binding.bmMessage.showSuccessMessage(R.string.statements_removed)
            }
        }
    }

    private fun openRulesDialog() {
        val title = getString(R.string.statement_policy_rules_title)
        val description = getString(R.string.statement_policy_rules)

        // Uses parentFragmentManager, unlike the settings sheet, which is a child of this
        // fragment.
        NotifySheetFragment.newInstance(title, description)
            .show(parentFragmentManager, "NotifySheetFragment")
    }

    private fun showCloseDialog() {
        // OK on this warning finishes the activity, and cancel leaves the screen as it is.
        ErrorDialog.showErrorDialog(
            requireContext(),
            R.string.warning,
            R.string.statement_exit,
            cancelBtn = android.R.string.cancel,
            listenerOk = { _, _ -> back() }
        )
    }

    private fun showServerError() {
        // Only reveals the error text; no code in this class hides it again.
        binding.tvError.visibility = View.VISIBLE
    }

    private fun openErrorDialog(message: String?) {
        // A null message falls back to the generic try-again string.
        ErrorDialog.showErrorDialog(context, message ?: resourceString(R.string.dialog_error_try_again))
    }

    private fun openDoneDialog() {
        // Confirming the success form finishes the activity.
        FormDialog.showDialog(
            requireActivity(),
            listOf(DBaseItem(DType.HEADER, DHeader(R.string.statement_saved, isLast = true))),
            okTitle = R.string.dialog_form_success,
            okListener = { back() },
        )
    }

    private fun showIssueKeyOffer() {
        // Differs from showConfirmKeyOffer only in the offer type.
        KeyIssuingUtils.showIssuingOffer(requireContext(), KeyIssuingUtils.OfferType.Issue)
    }

    private fun showConfirmKeyOffer() {
        KeyIssuingUtils.showIssuingOffer(requireContext(), KeyIssuingUtils.OfferType.Confirm)
    }

    private fun openSubsNoKeyDialog() {
        // Runs as a chain: the issue offer, then on confirm a warning message, whose positive
        // button closes it and opens the no-key form that finishes the activity.
        KeyIssuingUtils.showIssuingOffer(
            requireContext(),
            KeyIssuingUtils.OfferType.Issue,
            onConfirm = {
                MessageDialog.showBaseMessage(
                    activity,
                    title = R.string.dialog_add_file_warning_title,
                    message = R.string.operation_subs_new_without_key,
                    positiveListener = { dialog, _ ->
                        dialog.cancel()
                        openNoKeyDoneDialog()
                    }
                )
            }
        )
    }

    private fun openNoKeyDoneDialog() {
        FormDialog.showDialog(
            requireActivity(),
            listOf(DBaseItem(DType.HEADER, DHeader(R.string.statement_no_key_title, R.string.statement_no_key_text, isLast = true))),
            okTitle = R.string.dialog_form_success,
            okListener = { back() },
        )
    }

    private fun openEditChangeDisableDialog() {
        // OK closes the dialog and calls save() directly, skipping the check that saveChange may
        // apply; cancel only dismisses.
        ErrorDialog.showErrorDialog(
            activity,
            R.string.dialog_add_file_warning_title,
            R.string.statement_send_disable_text,
            cancelBtn = android.R.string.cancel,
            listenerOk = { dialog, _ ->
                dialog.cancel()
                viewModel.save()
            }
        )
    }

    private fun openEditChangeDialog() {
        // Same flow as the disable confirmation but with the change text, and OK again ends in
        // viewModel.save().
        ErrorDialog.showErrorDialog(
            activity,
            R.string.dialog_add_file_warning_title,
            R.string.statement_send_change_text,
            cancelBtn = android.R.string.cancel,
            listenerOk = { dialog, _ ->
                dialog.cancel()
                viewModel.save()
            }
        )
    }
}
