/*
 * Activity that shows the contractor create or edit form on top of the input-master base activity,
 * with the form's blocks and callback supplied by the view model. onCreate styles the window,
 * wires the toolbar and save button, and subscribes to the view model's state before calling init
 * with the launching intent, so states posted during init are rendered. Each state either
 * re-renders the input blocks, toggles the progress view, shows an error dialog or ends the
 * activity. A plain success finishes with RESULT_OK and no data. A successful edit also returns
 * the updated contractor under the "updatedContractor" extra.
 */
package ru.cyritec.contractors.presentation.creation

import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.ActivityCreateContractorFormBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CreateContractorFormActivity : NewMasterActivity(), DIAware {

    /**
     * The container extends the app-wide one and imports contractorsModule without letting it
     * override existing bindings.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(contractorsModule, false)
    }

    // Kodein resolves the Activity-scoped view models of contractorsModule on this activity.
    override val diContext: DIContext<*> get() = diContext<AppCompatActivity>(this)
    /**
     * Resolved from di on first access, so the DI container must be usable by the time onCreate
     * reads it.
     */
    private val viewModel: CreateContractorViewModel by instance()

    /**
     * Inflated on first access, which happens when the base class reads contentLayoutId.
     */
    private val binding: ActivityCreateContractorFormBinding by lazy {
        ActivityCreateContractorFormBinding.inflate(
            layoutInflater
        )
    }

    override val contentLayoutId: ViewGroup
        get() = binding.root

    /**
     * Re-read from the view model on every access rather than cached.
     */
    override val onMasterCallback: IMasterCallbackNew?
        get() = viewModel.onMasterCallback()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawableResource(ru.cyritec.contractors.R.color.white_second)
        applyLightTheme()
        initLightStatusBar(R.color.toolbar_background)
        addDebugButton()

        initActions()
        observeViewModel()

        viewModel.init(intent)
    }

    private fun initActions() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            // Taps within 1200 ms of the previous one are ignored, so a double tap does not start
            // two saves.
            btnSave.setDebouncedClickListener({
                viewModel.onSaveClicked()
            }, 1200L)
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is CreateContractorState.SetForm -> setupForm(state)
                is CreateContractorState.FieldErrors -> {
                    // The view model's current blocks are redrawn with the server's field errors,
                    // and the progress view is hidden because the request has ended.
                    updateFormsWithErrors(viewModel.inputBlocks, state.documentErrors)
                    binding.progress.isVisible = false
                }
                is CreateContractorState.ValidationErrors -> initInputItems(
                    binding.inputItemsContainer,
                    state.items,
                    viewModel.getEmptyBlocksValidationErrors(),
                    onMasterCallback
                )
                is CreateContractorState.Error -> {
                    binding.progress.isVisible = false
                    // A null message falls back to the generic server error text.
                    val errorMessage = state.errorMessage ?: getString(R.string.dialog_error_server)
                    showErrorMessage(errorMessage)
                }
                is CreateContractorState.Loading -> binding.progress.isVisible = state.state
                is CreateContractorState.Succeed -> {
                    // With no data intent, the contract's parseResult returns null even though the
                    // result is OK.
                    setResult(RESULT_OK)
                    finish()
                }
                is CreateContractorState.SucceedEdit -> {
                    // The caller reads the edited contractor back from this extra.
                    val intent = Intent().putExtras(bundleOf("updatedContractor" to state.updatedContractor))
                    setResult(RESULT_OK, intent)
                    finish()
                }
                is CreateContractorState.ShowMaster -> showMaster(state.currentInputItemId, state.inputItems)
            }
        }
    }

    private fun setupForm(form: CreateContractorState.SetForm) {
        // The title depends on whether the view model is editing an existing contractor.
        val titleString = getString(if (viewModel.isEditing) R.string.redact else R.string.new_contractor)
        binding.toolbar.setTitle(titleString)

        updateForms(form.items)

        // The save button's container is hidden whenever the view model reports that saving is not
        // offered.
        binding.groupBottomContainer.isVisible = viewModel.isShowSaveButton()
    }

    /**
     * The OK button only dismisses the dialog, and the user stays on the form.
     */
    private fun showErrorMessage(string: String) {
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.dialog_error_title_base,
            message = string,
            listenerOk = { dialog, _ -> dialog.cancel() }
        )
    }

    /**
     * Unlike updateFormsWithErrors, this takes its errors from the view model's empty-block
     * validation.
     */
    private fun updateForms(items: ArrayList<InputItemBlock>) {
        initInputItems(
            binding.inputItemsContainer,
            items,
            viewModel.getEmptyBlocksValidationErrors(),
            onMasterCallback
        )
    }

    /**
     * Redraws the same container as updateForms, but with caller-supplied pairs of errors.
     */
    private fun updateFormsWithErrors(
        items: ArrayList<InputItemBlock>,
        errors: List<Pair<String, String>>,
    ) {
        initInputItems(
            binding.inputItemsContainer,
            items,
            errors,
            onMasterCallback
        )
    }

}
