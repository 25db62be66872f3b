/*
 * A bottom sheet for creating or editing a periodic statement setting. newInstance supplies a
 * StatementDialog and a parent callback, and onCreate passes the dialog to the view model. After
 * that, initListener copies the view model's LiveData into the form: formats, periods, stored
 * settings, whether the setting is new, the warnings, and dismissal. Save, remove and the
 * add-in-all switch send user input back to the view model. The time and email fields are checked
 * on each edit, and every way of closing ends in dismiss(reason), which closes the sheet and then
 * reports the reason to the parent.
 */
package ru.cyritec.statement.presentation.fragment

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.base.util.showKeyboard
import ru.cyritec.core.feature.app.extension.statusBarHeight
import ru.cyritec.input_master.data.items.MaskedTimeInputItem
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.FragmentPeriodicStatementBinding
import ru.cyritec.statement.domain.model.StatementDialog
import ru.cyritec.statement.domain.model.StatementSetting
import ru.cyritec.statement.presentation.model.DismissReason
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementSheetViewModel

internal class PeriodicStatementSheetFragment :
    BaseSheetDialogFragment(),
    DIAware {

    private var statementDialog: StatementDialog? = null
    /**
     * Called by dismiss(reason) after the sheet closes. When onCreate closes a recreated sheet
     * through plain dismiss(), nothing is reported.
     */
    private var updateParent: ((DismissReason) -> Unit)? = null
    override val di: DI by closestDI()
    // the view model is bound per Fragment (scoped), so retrievals carry this fragment
    override val diContext: DIContext<*> get() = diContext(this)
    private val viewModel: PeriodicStatementSheetViewModel by instance()
    /**
     * Starts with a single-slot descriptor. initUi hands it to
     * MaskedTimeInputItem.initMaskInMaster together with the time field.
     */
    private var maskWatcher: DescriptorFormatWatcher = DescriptorFormatWatcher(
        UnderscoreDigitSlotsParser(),
        true,
        MaskDescriptor().apply {
            slots = PredefinedSlots.SINGLE_SLOT
        }
    )
    /**
     * Bound to the fragment's view, so it is only usable between view creation and destruction;
     * every helper below reads it.
     */
    private val binding: FragmentPeriodicStatementBinding by viewBinding(FragmentPeriodicStatementBinding::bind)

    companion object {
        const val TAG = "PeriodicStatementSheetFragment"

        fun newInstance(
            statementDialog: StatementDialog,
            updateParent: (DismissReason) -> Unit
        ): PeriodicStatementSheetFragment {
            return PeriodicStatementSheetFragment().apply {
                this.statementDialog = statementDialog
                this.updateParent = updateParent
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_periodic_statement

    override fun getTheme(): Int {
        return R.style.PeriodicStatementBottomSheetDialogTheme
    }

    override fun initAfter() {
        // Stretch the bottom sheet to the screen height minus the status bar
        dialog?.findViewById<FrameLayout>(ru.cyritec.uikit.R.id.design_bottom_sheet)?.apply {
            layoutParams = layoutParams?.apply {
                // For example, a 2400 px screen with an 80 px status bar gives a sheet 2320 px
                // tall.
                height = this@PeriodicStatementSheetFragment.resources.displayMetrics.heightPixels -
                    statusBarHeight
            }
        }
        // Opens the sheet fully expanded so the stretched height is visible at once.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun initUi(view: View) {
        MaskedTimeInputItem().apply {
            initMaskInMaster(maskWatcher, binding.edtTime)
        }
        showKeyboard(binding.edtTime)
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only newInstance sets this field (and the parent callback): a sheet the system recreates
        // has none and closes itself before the view model loads.
        val statementDialog = statementDialog ?: return dismiss()
        // Loading starts before any view exists. Observers added in initListener get the latest
        // values, because LiveData delivers the current value to a new active observer.
        viewModel.load(statementDialog)
    }

    private fun initListener() = with(binding) {
        viewModel.apply {
            showDuplicateWarning.observe(viewLifecycleOwner) { duplicate() }
            // A new setting shows the add-in-all switch and hides the remove button; an existing
            // one does the reverse.
            isNew.observe(viewLifecycleOwner) { addInAll.isVisible = it; btnRemove.isVisible = !it }
            formats.observe(viewLifecycleOwner) { sfvFormat.setFormats(it) }
            periods.observe(viewLifecycleOwner) { fvPeriod.setPeriods(it) }
            setParam.observe(viewLifecycleOwner) { setParams(it) }
            // Sent through dismiss(reason) so the parent hears why the sheet closed.
            dismiss.observe(viewLifecycleOwner) { dismiss(it) }
            openAddInAllWarning.observe(viewLifecycleOwner) { openAddInAllWarning() }
        }

        // Declining the warning in openAddInAllWarning unchecks the switch. That fires this
        // listener again with false.
        addInAll.setOnCheckedChangeListener { _, checked ->
            viewModel.changedAddInAll(checked)
        }

        imgClose.setDebouncedClickListener { dismiss(DismissReason.Close) }

        edtTime.addTextChangedListener(
            afterTextChanged = {
                validateTime()
            }
        )

        // While typing, the email only toggles the save button; the error text waits for the focus
        // listener below.
        edtEmail.addTextChangedListener(
            afterTextChanged = {
                updateButton()
            }
        )
        // Gaining focus hides the error and losing focus shows it if the address is invalid.
        edtEmail.setOnFocusChangeListener { _, hasFocus ->
            validateEmail(!hasFocus)
        }

        imgInfo.setOnClickListener {
            FormDialog.showHintDialog(
                context = requireContext(),
                title = "",
                description = getString(R.string.statement_time_dialog_text)
            )
        }

        btnSave.setDebouncedClickListener {
            save()
        }

        btnRemove.setDebouncedClickListener {
            remove()
        }

        // The base sheet's close event takes the same path as the close icon.
        setOnCloseListener { dismiss(DismissReason.Close) }
    }

    private fun remove() {
        // Only the OK button calls onRemove; cancel leaves the setting untouched.
        ErrorDialog.showErrorDialog(
            requireContext(),
            R.string.warning,
            R.string.statement_remove_warning,
            cancelBtn = android.R.string.cancel,
            listenerOk = { _, _ -> viewModel.onRemove() }
        )
    }

    private fun save() = with(binding) {
        // onSave runs only when format, includeDocuments, period, time text and email text are all
        // non-null. If any is null, the tap does nothing.
        sfvFormat.getSelectedFormat()?.let { format ->
            sfvFormat.includeDocuments?.let { includeDocuments ->
                fvPeriod.getSelectedPeriod()?.let { period ->
                    edtTime.text?.let { time ->
                        edtEmail.text?.let { email ->
                            viewModel.onSave(
                                format = format,
                                includeDocuments = includeDocuments,
                                period = period,
                                sendToClientTime = time.toString(),
                                email = email.toString(),
                                addInAll = addInAll.isChecked
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills every form field from a stored setting, using the same widgets that save() reads back.
     */
    private fun setParams(setting: StatementSetting) = with(binding) {
        sfvFormat.setSelectedFormat(setting.format)
        sfvFormat.includeDocuments = setting.includeDocuments
        fvPeriod.setSelectedPeriod(setting.period)
        edtTime.setText(setting.sendToClientTime)
        edtEmail.setText(setting.email)
    }

    private fun openAddInAllWarning() {
        // The positive button only closes the message and keeps the switch on; the negative button
        // unchecks it.
        MessageDialog.showBaseMessage(
            context = requireContext(),
            message = R.string.statement_add_in_all_warning,
            positiveText = R.string.yes,
            negativeText = R.string.cancel,
            positiveListener = { dialog, _ -> dialog?.dismiss() },
            negativeListener = { _, _ ->
                binding.addInAll.isChecked = false
            }
        )
    }

    private fun duplicate() {
        // Uses one button label and no listener, so the dialog only informs.
        ErrorDialog.showErrorDialog(
            requireContext(),
            R.string.warning,
            R.string.statement_duplicate_warning,
            R.string.statement_duplicate_button
        )
    }

    private fun updateButton() = with(binding) {
        // Both checks must pass. For example, a valid email with time "25:00" keeps the button
        // disabled.
        btnSave.isEnabled = validTime() && validEmail()
    }

    private fun validEmail(): Boolean {
        // Null or empty text gives false, and `== true` turns a null result into false.
        return binding.edtEmail.text?.toString()?.let { email ->
            email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } == true
    }

    /**
     * The pattern accepts HH:mm from 00:00 to 23:59. For "09:30" the groups are "09" and "30",
     * which become 9 and 30 and pass the range checks. "24:00" and "9:30" do not match, and any
     * parsing exception also yields false.
     */
    private fun validTime(): Boolean = binding.edtTime.text?.toString()?.let { time ->
        Regex("^(0[0-9]|1[0-9]|2[0-3]):([0-5][0-9])\$").find(time)
            ?.let {
                try {
                    it.groupValues[1].toInt() in 0..24 && it.groupValues[2].toInt() in 0..60
                } catch (e: Throwable) {
                    false
                }
            } ?: false
    } == true

    private fun validateEmail(visibilityOnly: Boolean) = with(binding) {
        val validEmail = validEmail()
        // The message text is always updated, but it is shown only when enabled. An invalid
        // address in a focused field keeps its text with display turned off.
        tiEmail.error = if (validEmail) "" else getString(R.string.statement_email_error)
        tiEmail.isErrorEnabled = !validEmail && visibilityOnly
    }

    private fun validateTime() = with(binding) {
        val error = if (validTime()) {
            ""
        } else {
            getString(R.string.statement_time_error)
        }

        // Assigns the error only when it differs, so keystrokes that give the same result leave
        // the layout alone.
        if (error != tiTime.error) {
            tiTime.error = error
        }
        // Recomputed on every time edit, because validity of either field decides the save button.
        updateButton()
    }

    private fun dismiss(reason: DismissReason) {
        // Closes the sheet first, then notifies the parent with the reason.
        dismiss()
        updateParent?.invoke(reason)
    }
}
