/*
 * Shows one support issue's message thread and lets the user send text and attach files from
 * storage or the camera. The Issue comes in as a serializable intent extra. initView reads it, and
 * onCreate then passes it to the view model. The view model drives the screen through one LiveData
 * of MessengerState values, observed from onCreate until onDestroy. Each state either updates
 * views, opens a dialog or starts one of four activity-result launchers. Those launchers send
 * their results back to the view model through uploadFile, onPermissionCamera and
 * onPermissionStore.
 */
package ru.cyritec.support.presentation.messenger

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.print_form.presentation.activity.PrintFormActivity
import ru.cyritec.support.R
import ru.cyritec.support.databinding.ActivityMessengerBinding
import ru.cyritec.support.di.supportModule
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.presentation.selectstore.SelectStoreSheetFragment

class MessengerActivity : AppCompatActivity(), DIAware {

    /**
     * The lazily built container extends the app-wide DI and adds supportModule. With
     * allowOverride set to false, Kodein rejects a supportModule binding that clashes with an
     * existing one instead of letting it replace that binding.
     */
    @Suppress("SpellCheckingInspection")
    override val di =
            DI.lazy {
                extend(KodeinDI.appDi)
                import(module = supportModule, allowOverride = false)
            }
    // The view model is bound in the activity's lifecycle scope, so lookups carry this activity.
    override val diContext get() = diContext(this)

    /**
     * The delegate binds to the content view, so setContentView must run before the first access;
     * onCreate keeps that order.
     */
    private val binding by viewBinding(ActivityMessengerBinding::bind)

    /**
     * Set only in initView. Any read before initView runs throws
     * UninitializedPropertyAccessException, which is why setupData comes after initView.
     */
    private lateinit var issue: Issue

    internal val viewModel by instance<MessengerViewModel>()

    /**
     * Resolved from OperationTypeDictionary's container, not from this activity's di.
     */
    private val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    private lateinit var adapter: MessengerAdapter

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires. parseDocumentFile turns the
     * picked document into an Attachment for upload, or reports an error that is shown as a short
     * toast.
     */
    private val chooseFileLauncher = registerForActivityResult(
            ChooseDocumentResultContract(AttachmentRestrictionsGroup.NOT_SPECIFIED)
    ) {
        parseDocumentFile(
                it,
                fileEncoder = fileEncoder,
                callback = object : PaymentDocumentFileChooserCallback {
                    override fun fileChooserSuccess(attachment: Attachment) {
                        viewModel.uploadFile(attachment)
                    }

                    override fun fileChooserError(messageRes: Int) {
                        Toast.makeText(this@MessengerActivity, messageRes, Toast.LENGTH_SHORT)
                                .show()
                    }

                    override fun fileChooserError(message: String) {
                        Toast.makeText(this@MessengerActivity, message, Toast.LENGTH_SHORT)
                                .show()
                    }
                },
                maxAttachmentsSize = 50
        )
    }
    /**
     * Started with the file target carried by MessengerState.ShowCamera. Its result goes through
     * the same parse, upload and toast handling as picked documents.
     */
    private val cameraActivityLauncher = registerForActivityResult(
            CameraContract()
    ) {
        parseDocumentFile(
                it,
                fileEncoder = fileEncoder,
                callback = object : PaymentDocumentFileChooserCallback {
                    override fun fileChooserSuccess(attachment: Attachment) {
                        viewModel.uploadFile(attachment)
                    }

                    override fun fileChooserError(messageRes: Int) {
                        Toast.makeText(this@MessengerActivity, messageRes, Toast.LENGTH_SHORT)
                                .show()
                    }

                    override fun fileChooserError(message: String) {
                        Toast.makeText(this@MessengerActivity, message, Toast.LENGTH_SHORT)
                                .show()
                    }
                },
                maxAttachmentsSize = 50,
        )
    }

    /**
     * Only the granted/denied boolean is passed on; the view model decides what to do next.
     */
    private val permissionCameraLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                viewModel.onPermissionCamera(it)
            }

    private val permissionStoreLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                viewModel.onPermissionStore(it)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messenger)

        // Reading the property forces the view-binding delegate to bind now, right after the
        // layout is set.
        binding

        addDebugButton()

        initView()
        // The observer is registered before setupData runs. Values set during setupData therefore
        // reach the UI as they happen, not only the latest one.
        initState()

        viewModel.setupData(issue)
    }

    override fun onDestroy() {
        // observeForever is not tied to the lifecycle, so the observer must be removed by hand
        // here. Otherwise the LiveData would keep this activity referenced.
        viewModel.state.removeObserver(observerState)
        super.onDestroy()
    }

    private fun initState() {
        viewModel.state.observeForever(observerState)
    }

    private fun initView(): Unit = with(binding) {
        // The cast throws if the extra is missing or is not an Issue, so callers must always
        // supply it under ARG_ISSUE.
        issue = intent.getSerializableExtra(ARG_ISSUE) as Issue

        toolbar.title = issue.name
        // Send stays disabled until the watcher sees non-empty text. Whitespace-only input still
        // counts as non-empty.
        send.isEnabled = false
        toolbar.subtitle = getString(R.string.screen_messenger_format_title, issue.id.toString())
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setOnMenuItemClickListener { item ->
            viewModel.onClickMenu(item.itemId)
            // Returning true marks every menu click as handled, whichever item it was.
            true
        }

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                send.isEnabled = s != null && s.isNotEmpty()
            }
        })

        send.setDebouncedClickListener { viewModel.onClickSend(input.text.toString()) }

        addedFile.setDebouncedClickListener { viewModel.onClickAddedFile() }

        messages.setHasFixedSize(true)
        // Tapping a message's file passes the tapped item to the view model, which can answer with
        // ShowPreviewFile.
        adapter = MessengerAdapter { viewModel.onClickOpenFile(it) }
        messages.adapter = adapter
    }

    private fun showDialogRemove() {
        // The only listener given is listenerCancel. It asks the view model to remove the issue
        // and then closes the dialog.
        MessageDialog.showBaseMessage(
                context = this,
                title = R.string.operation_menu_dialog_title,
                message = R.string.screen_messenger_revert_issue,
                buttonCancel = R.string.cancel,
                listenerCancel = { dialog, _ ->
                    viewModel.onClickRemoveIssue()
                    dialog.cancel()
                },
        )
    }

    private fun showDialogSelectFile() {
        // The chosen store option goes to the view model, which answers with a permission request
        // or a launcher state.
        val bottomSheet = SelectStoreSheetFragment.newInstance()
                .setOnSelectListener { viewModel.onClickDialogSelect(it) }

        bottomSheet.show(supportFragmentManager, "")
    }

    private fun showMessageError(message: String) {
        MessageDialog.showBaseMessage(
                context = this,
                title = R.string.dialog_error_title_base,
                message = message,
                listenerCancel = { dialog, _ ->
                    dialog.cancel()
                },
        )
    }

    /**
     * This property initializer runs during construction, so the observer already exists when
     * initState registers it in onCreate.
     */
    private val observerState = Observer<MessengerState> { state ->
        when (state) {
            is MessengerState.Loading -> binding.run {
                // While loading, the progress view is shown and the input area, the list and the
                // remove action are hidden; the reverse happens when loading ends.
                progress.isVisible = state.state
                messageContainer.isVisible = !state.state
                messages.isVisible = !state.state
                toolbar.menu.findItem(R.id.actionRemove).isVisible = !state.state
            }

            is MessengerState.ShowIssueSending -> {
                // Ignored while the progress view is visible, so a late ShowIssueSending cannot
                // show the input during loading. For example, Loading(true) followed by
                // ShowIssueSending(true) leaves messageContainer hidden.
                if (!binding.progress.isVisible) {
                    binding.messageContainer.isVisible = state.state
                    binding.toolbar.menu.findItem(R.id.actionRemove).isVisible = state.state
                }
            }

            is MessengerState.ShowDialogRemove -> showDialogRemove()
            is MessengerState.ShowDialogSelectedFile -> showDialogSelectFile()
            is MessengerState.ShowCamera -> cameraActivityLauncher.launch(state.saveFile)
            is MessengerState.ShowSelectPhone -> chooseFileLauncher.launch(null)
            is MessengerState.ShowBlockSending -> {
                binding.addedFile.isEnabled = !state.state
                binding.messageContainer.isEnabled = !state.state
                // The remove action follows the flag directly, while the attach button and
                // container follow its inverse.
                binding.toolbar.menu.findItem(R.id.actionRemove).isVisible = state.state
            }

            is MessengerState.ShowSendingLoaded -> {
                binding.addedFile.isEnabled = !state.state
                binding.messageContainer.isEnabled = !state.state
                binding.sendingProgressBar.isVisible = state.state
                binding.send.isInvisible = state.state
                binding.input.isEnabled = !state.state
                // The input is cleared on every ShowSendingLoaded, whether the flag starts or ends
                // sending.
                binding.input.setText("")
                binding.messages.smoothScrollToPosition(adapter.itemCount)
            }

            is MessengerState.UpdateList -> {
                adapter.submitList(state.messages)
                // View treats a direction of 0 like a downward check. So the list scrolls to the
                // end only when it is already at the bottom or cannot scroll, and it does not jump
                // while the user reads older messages.
                if (!binding.messages.canScrollVertically(0)) {
                    binding.messages.smoothScrollToPosition(adapter.itemCount)
                }
            }

            is MessengerState.RequestPermissionCamera -> permissionCameraLauncher.launch(
                    state.permission
            )
            is MessengerState.RequestPermissionPhone -> permissionStoreLauncher.launch(
                    state.permission
            )
            is MessengerState.ShowPreviewFile -> {
                Intent(this, PrintFormActivity::class.java).also {
                    // The file travels to PrintFormActivity in the bundle built by its own
                    // getBundle.
                    it.putExtras(PrintFormActivity.getBundle(state.file))
                    startActivity(it)
                }
            }

            is MessengerState.ReturnCloseIssue -> {
                // Tells the caller the issue was closed, then finishes this screen.
                setResult(RESULT_OK)
                finish()
            }

            is MessengerState.ShowError -> showMessageError(state.message)
        }
    }

    companion object {
        /**
         * Extra key under which callers must put a Serializable Issue before starting this
         * activity.
         */
        const val ARG_ISSUE = "issue"
    }
}
