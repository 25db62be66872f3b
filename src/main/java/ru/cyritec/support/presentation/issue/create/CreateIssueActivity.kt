/*
 * Hosts the issue creation screen on the input master base activity, with its own Kodein container
 * that extends the app container with the support module. On create it hands the file picker
 * launcher to CreateIssueViewModel, observes its state and forwards create-button taps to it. Each
 * CreateIssuesState maps to one UI change: the progress overlay, the form blocks, the master step,
 * the create button, an error message or closing with RESULT_OK. A picked file is parsed into an
 * attachment, added through the view model, and then the nested input fragments are redrawn.
 */
package ru.cyritec.support.presentation.issue.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.support.databinding.ActivityCreateIssueBinding
import ru.cyritec.support.di.supportModule

class CreateIssueActivity : NewMasterActivity(), DIAware {

    /**
     * Lookups first check supportModule bindings, then fall back to the app-wide container.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(supportModule)
    }

    /**
     * The view model is bound in the activity's lifecycle scope, so lookups carry this activity.
     */
    override val diContext: DIContext<*>
        get() = diContext(this)

    /**
     * Inflated on first access, so the same root is returned by contentLayoutId and used by every
     * binding lookup.
     */
    private val binding: ActivityCreateIssueBinding by lazy {
        ActivityCreateIssueBinding.inflate(layoutInflater)
    }

    override val contentLayoutId: ViewGroup
        get() = binding.root

    /**
     * Resolved lazily from this activity's container using the diContext above.
     */
    val viewModel: CreateIssueViewModel by instance()

    /**
     * Taken from the OperationTypeDictionary container, not from this activity's di.
     */
    private val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    /**
     * Registered as a property initializer because AndroidX requires registration before the
     * activity reaches STARTED. The picker is limited to the view model's allowed extensions and
     * 50 MB in total.
     */
    private val chooseFileLauncher = registerForActivityResult(
        ChooseDocumentResultContract(
            restrictions = AttachmentRestrictionsGroup.SERVER,
            extensions = CreateIssueViewModel.extensionsIssueFiles,
            totalSize = 50
        )
    ) { uri -> onFileChosen(uri) }

    /**
     * Calls the view model on every read rather than caching the callback.
     */
    override val onMasterCallback: IMasterCallbackNew
        get() = viewModel.onMasterCallback()

    /**
     * The base onCreate runs first so the activity is set up before listeners and observers are
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupListeners()
    }

    /**
     * The parameter is the picker's result Intent; it may be null, and parseDocumentFile reports
     * the outcome through one of the callbacks.
     */
    private fun onFileChosen(uri: Intent?) {
        parseDocumentFile(
            data = uri,
            fileEncoder = fileEncoder,
            callback = object : PaymentDocumentFileChooserCallback {
                override fun fileChooserError(message: String) {
                    showError(message)
                }

                // Resolves the resource to text and reuses the string overload, so both error
                // paths end in the bottom message.
                override fun fileChooserError(errorResId: Int) {
                    fileChooserError(getString(errorResId))
                }

                override fun fileChooserSuccess(attachment: Attachment) {
                    viewModel.addAttachment(attachment = attachment)
                    // Refresh the input fragments so the new attachment is shown
                    supportFragmentManager.fragments.forEach {
                        // Only fragments one level below each top-level fragment are checked.
                        it.childFragmentManager.fragments.forEach { subFragment ->
                            if (subFragment is BaseInputFragment<*, *>) {
                                subFragment.updateView()
                            }
                        }
                    }
                }
            }
        )
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The launcher is handed over before the state is observed.
        viewModel.setupData(chooseFileLauncher)
        // Updates arrive only while this activity is at least started.
        viewModel.state.observe(this) { onCreateIssuesState(it) }
        // Debouncing keeps rapid taps from triggering issue creation more than once.
        binding.createButton.setDebouncedClickListener {
            viewModel.onClickCreateIssue()
        }
    }

    private fun onCreateIssuesState(state: CreateIssuesState) {
        // The when covers each state type, so a new state needs a branch here.
        when (state) {
            is CreateIssuesState.Loading -> showLoading(state.state)
            is CreateIssuesState.SetForms -> updateForms(state.items)
            is CreateIssuesState.ShowMaster -> showMaster(
                state.currentInputItemId,
                state.inputItems
            )
            is CreateIssuesState.ShowSaveButton -> showSaveButton(state.state)
            is CreateIssuesState.ShowError -> showError(state.message)
            is CreateIssuesState.CloseScreen -> closeScreen()
        }
    }

    private fun closeScreen() {
        // CreateIssuesContract turns RESULT_OK into true; the empty Intent carries no data.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun showLoading(visible: Boolean) {
        with(binding.clProgress) {
            // GONE rather than INVISIBLE, so the overlay takes no layout space when hidden.
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun updateForms(list: ArrayList<InputItemBlock>) {
        // Starts with an empty validation error list, so the forms are drawn without error marks.
        initInputItems(
            binding.inputItemsContainer,
            inputItemsBlocks = list,
            validationErrors = emptyList(),
            imcn = onMasterCallback
        )
    }

    private fun showSaveButton(enabled: Boolean) {
        binding.createButton.isEnabled = enabled
        // The shadow is hidden together with the disabled button.
        binding.createButtonShadow.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showError(error: String) {
        binding.bottomMessage.showErrorMessage(error)
    }

    override val diTrigger: DITrigger?
        get() = null
}
