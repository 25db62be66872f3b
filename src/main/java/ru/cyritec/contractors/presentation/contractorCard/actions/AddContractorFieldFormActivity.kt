/*
 * Hosts a form for adding or editing a contractor's account or contact, with the form driven by an
 * input master and by a view model resolved through Kodein. onCreate styles the window, wires the
 * toolbar and save button, and subscribes to view model state before calling
 * viewModel.init(intent). Each state then redraws the input blocks, toggles the progress bar,
 * opens the master, shows an error dialog, or returns the updated contractor with its edit
 * position as RESULT_OK and finishes.
 */
package ru.cyritec.contractors.presentation.contractorCard.actions

import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.ActivityAddContractorFieldFormBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class AddContractorFieldFormActivity : NewMasterActivity(), DIAware {

    /**
     * Extends the app-wide graph with contractorsModule so that the view model bindings can be
     * resolved from this activity.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(contractorsModule)
    }

    // Kodein resolves the Activity-scoped view models of contractorsModule on this activity.
    override val diContext: DIContext<*> get() = diContext<AppCompatActivity>(this)

    /**
     * Resolved from the container above on first access.
     */
    private val viewModel by instance<AddContractorFieldViewModel>()

    /**
     * Lazy, so one binding instance backs contentLayoutId and every handler that touches the
     * views.
     */
    private val binding: ActivityAddContractorFieldFormBinding by lazy {
        ActivityAddContractorFieldFormBinding.inflate(layoutInflater)
    }

    override val contentLayoutId: ViewGroup
        get() = this.binding.root

    /**
     * The getter asks the view model on every read, and every initInputItems call passes this
     * value.
     */
    override val onMasterCallback: IMasterCallbackNew
        get() = viewModel.onMasterCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setBackgroundDrawableResource(R.color.white_second)
        applyLightTheme(this)
        initLightStatusBar(this, R.color.toolbar_background)
        addDebugButton()
        initActions()
        observeViewModel()
        // Runs last, so the click handlers and the state observer are already attached when the
        // view model starts working.
        viewModel.init(intent)
    }

    private fun initActions() = with(binding) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Taps within 1200 ms of each other are debounced, so a burst of taps starts a single
        // save.
        btnSave.setDebouncedClickListener({ viewModel.onSaveClicked() }, 1200L)
    }

    private fun observeViewModel() = viewModel.getState().observe(this) { state ->
        when (state) {
            is AddContractorFieldState.SetForm -> setupForm(state)
            is AddContractorFieldState.ValidationErrors -> with(binding) {
                // Rebuilds the blocks with the empty-field validation errors that the view model
                // computes.
                initInputItems(inputItemsContainer, state.items, viewModel.getEmptyBlocksValidationErrors(), onMasterCallback)
            }
            is AddContractorFieldState.ShowMaster -> showMaster(state.currentInputItemId, state.inputItems)
            is AddContractorFieldState.Succeed -> {
                // The caller must read the extras under the keys "updatedContractor" and
                // "editPosition".
                setResult(
                    RESULT_OK,
                    Intent().putExtras(
                        bundleOf(
                            "updatedContractor" to state.updatedContractor,
                            "editPosition" to state.editPosition
                        )
                    )
                )
                finish()
            }
            is AddContractorFieldState.FieldErrors -> {
                // Server-side field errors are drawn onto the current input blocks, and the
                // spinner is hidden because the request is over.
                updateFormsWithErrors(viewModel.getInputBlocks(), state.documentErrors)
                binding.progress.visibility = View.GONE
            }
            is AddContractorFieldState.Loading -> binding.progress.visibility = if (state.state) View.VISIBLE else View.GONE
            is AddContractorFieldState.Error -> {
                binding.progress.visibility = View.GONE
                // A null message falls back to the generic server error and makes dismissal close
                // the activity. For example, errorMessage "x" shows "x" and leaves the form open.
                showErrorMessage(state.errorMessage ?: getString(R.string.dialog_error_server), state.errorMessage == null)
            }
            else -> {}
        }
    }

    private fun setupForm(state: AddContractorFieldState.SetForm) = with(binding) {
        if (viewModel.isEditing()) {
            toolbar.title = getString(R.string.redact)
        } else {
            // When adding a new item, bindType picks the title, and any other type leaves the
            // title empty.
            toolbar.title = when (viewModel.bindType) {
                AddContractorFieldBindForm.BindType.ACCOUNT -> getString(R.string.add_account)
                AddContractorFieldBindForm.BindType.CONTACT -> getString(R.string.add_contact)
                else -> ""
            }
        }

        updateForms(state.items)
        // Hides the save button group when the view model reports it should not be shown.
        groupBottomContainer.visibility = if (viewModel.isShowSaveButton()) View.VISIBLE else View.GONE
    }

    // Closes the activity when the dialog is dismissed if [dismiss] is set
    private fun showErrorMessage(message: String, dismiss: Boolean = false) =
        MessageDialog.showBaseMessage(
            context = this,
            title = R.string.dialog_error_title_base,
            message = message,
            positiveListener = { dialog, _ -> dialog.cancel() },
            dismissListener = {
                if (dismiss) {
                    // Ends the activity without setting a result.
                    finish()
                }
            })

    private fun updateForms(list: ArrayList<InputItemBlock>) = with(binding) {
        initInputItems(inputItemsContainer, list, viewModel.getEmptyBlocksValidationErrors(), onMasterCallback)
    }

    /**
     * Unlike updateForms, this passes the supplied errors instead of the empty-block validation
     * list.
     */
    private fun updateFormsWithErrors(list: ArrayList<InputItemBlock>, errors: List<Pair<String, String>>) =
        with(binding) {
            initInputItems(inputItemsContainer, list, errors, onMasterCallback)
        }

    companion object {
        const val PARAM_CONTACT = "contact"
        const val PARAM_ACCOUNT = "account"
        const val PARAM_BIND_TYPE = "bindType"
    }
}
