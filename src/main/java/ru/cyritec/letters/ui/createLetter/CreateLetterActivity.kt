/*
 * Hosts the input-master form for composing a letter or letter template, attaching documents and
 * sending, signing or saving the result. The `CreateLetterViewModel` drives two observed streams:
 * `liveState` toggles the progress overlay, rebuilds the input items and decides how the activity
 * exits, while `_liveMode` picks the buttons, toolbar title and menu visibility. Document picking
 * goes through `chooseFileLauncher`, whose contract is reconfigured in place by
 * `defineFileLauncher` whenever the master closes. Each picked file passes `parseDocumentFile` and
 * the allowed-extension check before the view model stores it and the form is redrawn.
 */
package ru.cyritec.letters.ui.createLetter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.data_templates.di.templatesModule
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.input_master_new.master.input_items.attachment.getExtension
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.letters.R
import ru.cyritec.letters.data.di.departmentsPageModule
import ru.cyritec.letters.databinding.ActivityCreateLetterBinding
import ru.cyritec.letters.di.lettersModule
import ru.cyritec.letters.entities.Letter
import ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.operation.di.operationPageModule
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI
import ru.cyritec.payment_forms.di.paymentFormsModule
import ru.cyritec.payment_forms.presentation.bottomSheets.TemplateActionsBottomSheetDialog
import ru.cyritec.payment_forms.presentation.bottomSheets.TemplateActionsBottomSheetDialog.TemplateAction
import ru.cyritec.payment_forms.presentation.dialog.DeleteTemplateDialog

class CreateLetterActivity : NewMasterActivity(), DIAware {

    /**
     * Child container that inherits every app binding and adds the letter, operation, template,
     * payment-form and department modules; `viewModel` is resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(lettersModule)
        import(operationPageModule)
        import(templatesModule)
        import(paymentFormsModule)
        import(departmentsPageModule)
    }

    /**
     * Inflated on first access, which happens when `contentLayoutId` is read or any view is
     * touched, so every view reference shares one binding.
     */
    internal val binding by lazy { ActivityCreateLetterBinding.inflate(layoutInflater) }

    override val contentLayoutId: ViewGroup get() = binding.root

    val viewModel: CreateLetterViewModel by instance<CreateLetterViewModel>()

    /**
     * Resolved from the `OperationTypeDictionary.di` container, not from this activity's own `di`.
     */
    private val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    /**
     * Registered as a field initializer so registration happens during construction, before the
     * activity starts, as AndroidX requires. The contract starts as `NOT_SPECIFIED`, and
     * `defineFileLauncher` later mutates that same contract object.
     */
    var chooseFileLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ChooseDocumentResultContract(
            AttachmentRestrictionsGroup.NOT_SPECIFIED
        )
    ) { data ->
        parseDocumentFile(
            data,
            fileEncoder,
            object : PaymentDocumentFileChooserCallback {
                override fun fileChooserError(message: String) {
                    showFileChooserError(message)
                }

                override fun fileChooserSuccess(attachment: Attachment) {
                    // A file is accepted only when the result intent carries the extension array
                    // and it contains the file's extension; a null result or a missing extra falls
                    // through to the error branch.
                    if (data?.getStringArrayExtra("Allowed_for_upload_extensions")
                            ?.contains(attachment.originalName.getExtension()) == true
                    ) {
                        // After storing the attachment, the form is rebuilt with no validation
                        // errors so the new file shows up.
                        viewModel.addAttachment(attachment)
                        initInputItems(binding.inputItemsContainer, viewModel.inputItemBlocks, emptyList(), onMasterCallback)
                        // Refresh the input fragments nested in every top-level fragment
                        supportFragmentManager.fragments.forEach { fragment ->
                            fragment.childFragmentManager.fragments.forEach { child ->
                                if (child is BaseInputFragment<*, *>) child.updateView()
                            }
                        }
                    } else {
                        // Appends the allowed extensions to the placeholder text, e.g. ["pdf",
                        // "doc"] adds "pdf, doc.". Without the extra, the placeholder text is
                        // shown alone.
                        var message = getString(R.string.placeholder_letters_attachment_extension_error)
                        val extensions = data?.getStringArrayExtra("Allowed_for_upload_extensions")
                        extensions?.forEachIndexed { index, extension ->
                            message += if (index == extensions.size - 1) "$extension." else "$extension, "
                        }
                        showFileChooserError(message)
                    }
                }

                // Same dialog as the string overload, with the message taken from a resource.
                override fun fileChooserError(messageResId: Int) {
                    showFileChooserError(getString(messageResId))
                }
            },
            viewModel.allAttachmentsSize,
            viewModel.maxSizeMB
        )
    }

    /**
     * Shared callback passed to every `initInputItems` call, so the master reports close and open
     * requests back here.
     */
    override val onMasterCallback: SimpleMasterCallbackNew = object : SimpleMasterCallbackNew() {
        override fun onClose() {
            // Uses server-side restrictions once the view model holds an extension list; otherwise
            // the picker stays unrestricted. Either way the form is then rebuilt with the extra
            // `true` flag.
            if (viewModel.extensions.isNotEmpty()) defineFileLauncher(AttachmentRestrictionsGroup.SERVER)
            else defineFileLauncher(AttachmentRestrictionsGroup.NOT_SPECIFIED)
            initInputItems(binding.inputItemsContainer, viewModel.inputItemBlocks, emptyList(), this, true)
        }

        override fun showMaster(inputItem: IInputItem) {
            // Opens the master for the tapped item within the current blocks.
            showMaster(inputItem.id, viewModel.inputItemBlocks)
        }

    }

    /**
     * When a signed send finishes from `MODE_NEW` (also the default when the extra is absent), the
     * mode in the returned intent becomes `MODE_NEW_SIGNED`. The caller then gets back the
     * activity's own launch intent with `RESULT_OK`.
     */
    private fun exitAndUpdate(sign: Boolean = false) {
        if (sign && intent.getIntExtra(ARG_MODE, MODE_NEW) == MODE_NEW) {
            intent.putExtra(ARG_MODE, MODE_NEW_SIGNED)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun launchFileSelector() {
        // Launches with a null input; the file types come from the contract's mutable fields
        // rather than from the launch argument.
        chooseFileLauncher.launch(null)
    }

    /**
     * Runs through `runOnUiThread`, so it can be handed to the view model as an error callback.
     * Only an explicit `true` for `exit` closes the activity when the dialog is dismissed; `false`
     * or null only dismiss.
     */
    internal fun showError(message: String, exit: Boolean? = false) {
        runOnUiThread {
            MessageDialog.showBaseMessage(
                this,
                title = R.string.operation_menu_dialog_title,
                message = message,
                buttonOk = R.string.dialog_action_ok,
                dismissListener = { if (exit == true) exitAndUpdate() }
            )
        }
    }

    /**
     * "Select another file" reopens the picker right away, so the user can retry in a loop; cancel
     * only dismisses the dialog.
     */
    internal fun showFileChooserError(s: String) {
        MessageDialog.showBaseMessage(
            this,
            R.style.DatePickerDialog,
            R.string.letters_attachment_error_title,
            s,
            buttonOk = R.string.letters_select_another_file,
            buttonCancel = R.string.cancel,
            listenerOk = { dialog, _ ->
                dialog.cancel()
                launchFileSelector()
            },
            listenerCancel = { dialog, _ -> dialog.cancel() }
        )
    }

    /**
     * A null list is ignored. Otherwise each error becomes a `propertyName` to `errorMessage` pair
     * so the matching input item is redrawn with its message.
     */
    internal fun showValidationErrors(validationErrorList: List<ValidationError>?) {
        runOnUiThread {
            if (validationErrorList != null) {
                initInputItems(
                    binding.inputItemsContainer,
                    viewModel.inputItemBlocks,
                    validationErrorList.map { it.propertyName to it.errorMessage },
                    onMasterCallback
                )
            }
        }
    }

    /**
     * Casts and mutates the registered contract in place, so the next `launch` uses the new
     * restrictions, the view model's extension list and `maxSizeMB` as the total size.
     */
    fun defineFileLauncher(restrictions: AttachmentRestrictionsGroup) {
        val contract = chooseFileLauncher.contract as ChooseDocumentResultContract
        contract.restrictions = restrictions
        contract.extensions = viewModel.extensions
        contract.totalSize = viewModel.maxSizeMB
    }

    /**
     * Shows the key-issuing offer; on confirm the stored payment result goes to signing, with
     * `showError` reporting failures.
     */
    internal fun onIssueKeyOffer(type: KeyIssuingUtils.OfferType, paymentResult: PaymentAPI.PaymentResultFull?) {
        KeyIssuingUtils.showIssuingOffer(this, type, onConfirm = {
            viewModel.sendToSign(paymentResult, ::showError)
        })
    }

    /**
     * In template-edit mode the send button is relabelled to save the template and the separate
     * save button is hidden. In every other mode both buttons are visible. When `checkInputItems`
     * fails, the form is redrawn with the empty-block errors instead of submitting.
     */
    private fun setupButtons(isTemplateEditMode: Boolean) {
        if (isTemplateEditMode) {
            binding.saveTemplateButton.visibility = View.GONE
            binding.paymentSendButton.visibility = View.VISIBLE
            binding.paymentSendButton.setText(R.string.button_save_template)
            binding.paymentSendButton.setDebouncedClickListener {
                if (viewModel.checkInputItems()) viewModel.editTemplate { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
                else initInputItems(binding.inputItemsContainer, viewModel.inputItemBlocks, viewModel.emptyBlocksValidationErrors, onMasterCallback)
            }
        } else {
            binding.saveTemplateButton.visibility = View.VISIBLE
            binding.paymentSendButton.visibility = View.VISIBLE
            binding.paymentSendButton.setDebouncedClickListener {
                // Passes `true` and the key-offer callback, unlike the save-template button, which
                // passes `false` and no key-offer callback.
                if (viewModel.checkInputItems()) viewModel.createLetter(true, ::showError, ::showValidationErrors, ::onIssueKeyOffer)
                else initInputItems(binding.inputItemsContainer, viewModel.inputItemBlocks, viewModel.emptyBlocksValidationErrors, onMasterCallback)
            }
        }
    }

    override fun onBackPressed() {
        // In template-edit mode, back returns to plain template mode instead of closing the
        // screen.
        if (viewModel._liveMode.value != MODE_TEMPLATE_EDIT) super.onBackPressed()
        else viewModel.setTemplateMode()
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.LettersCreate.open)
        // The enter animation is set immediately after `super.onCreate`, pairing with the exit
        // animation set in `onPause`.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right_slow)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        viewModel.setupAttachmentLauncher(chooseFileLauncher)
        // `Start` makes the view model read the launch extras. `Ready` builds the form and, for
        // any mode except `MODE_NEW`, runs `onClose` so the picker restrictions match loaded data.
        // `Error` only hides the progress overlay.
        viewModel.liveState.observe(this) { state ->
            when (state) {
                is CreateLetterViewModel.State.Start -> {
                    binding.clProgress.visibility = View.VISIBLE
                    viewModel.setupFromBundle(intent.extras)
                }
                is CreateLetterViewModel.State.Loading -> {
                    binding.clProgress.visibility = View.VISIBLE
                }
                is CreateLetterViewModel.State.Error -> {
                    binding.clProgress.visibility = View.GONE
                }
                is CreateLetterViewModel.State.Ready -> {
                    binding.clProgress.visibility = View.GONE
                    initInputItems(binding.inputItemsContainer, viewModel.inputItemBlocks, emptyList(), onMasterCallback)
                    if (viewModel._liveMode.value != MODE_NEW) onMasterCallback.onClose()
                }
                is CreateLetterViewModel.State.Result -> {
                    // `RESULT_OK` is set before branching. A null result just finishes; otherwise
                    // the marker extra is added and `exitAndUpdate` may upgrade the mode if the
                    // letter was signed.
                    setResult(Activity.RESULT_OK, intent)
                    binding.clProgress.visibility = View.GONE
                    if (state.data == null) {
                        finish()
                    } else {
                        intent.putExtra("create_letter_result_key", 1499)
                        exitAndUpdate(state.isSign)
                    }
                }
                is CreateLetterViewModel.State.TemplateDeleteResult -> {
                    // A deleted template returns result code 1487 with a fresh intent naming
                    // `TEMPLATE_DELETED`, not the launch intent.
                    setResult(1487, Intent().apply {
                        putExtra("templateDeletedOperationActionTypeResult", OAction.TEMPLATE_DELETED.name)
                    })
                    finish()
                }
                is CreateLetterViewModel.State.RenameSuccessResult -> {
                    binding.bmMessage.showSuccessMessage(R.string.template_message_rename)
                }
            }
        }
        viewModel.setupAttachmentLauncher(chooseFileLauncher)

        binding.saveTemplateButton.setDebouncedClickListener {
            // Saves as a template, subject to the same input check as the send button.
            if (viewModel.checkInputItems()) viewModel.createLetter(false, ::showError, ::showValidationErrors)
            else initInputItems(binding.inputItemsContainer, viewModel.inputItemBlocks, viewModel.emptyBlocksValidationErrors, onMasterCallback)
        }
        binding.toolbar.setOnMenuItemClickListener {
            // Any menu item opens the template action sheet; the mode observer makes the menu
            // visible only in `MODE_TEMPLATE`.
            TemplateActionsBottomSheetDialog.show(this, object : TemplateActionsBottomSheetDialog.Listener {
                override fun onTemplateActionSelect(action: TemplateAction) {
                    when (action) {
                        TemplateAction.RENAME -> {
                            // The rename dialog is prefilled with the current template name;
                            // `RenameSuccessResult` later shows the confirmation message.
                            EditAlertDialog(this@CreateLetterActivity).setTitle(ru.cyritec.payment_forms.R.string.rename)
                                .setMessage(ru.cyritec.payment_forms.R.string.template_rename_dialog_text)
                                .setInput(viewModel.templateName)
                                .setOnListenerOk { viewModel.renameTemplate(it) }
                                .show()
                        }
                        TemplateAction.EDIT -> viewModel.setEditTemplateMode()
                        TemplateAction.DELETE -> DeleteTemplateDialog.show(this@CreateLetterActivity) {
                            viewModel.removeTemplate()
                        }
                        else -> Unit
                    }
                }
            })
            // Returning `true` marks the menu click as handled.
            true
        }
        val title = getString(R.string.letter_title)
        // Every mode except template edit shows the generic letter title; template edit shows the
        // template's name and switches the buttons to edit behaviour.
        viewModel._liveMode.observe(this) { mode ->
            when (mode) {
                MODE_EDIT -> {
                    binding.toolbar.menu.forEach { it.isVisible = false }
                    setupButtons(false)
                    binding.toolbar.title = title
                }
                MODE_COPY -> {
                    binding.toolbar.menu.forEach { it.isVisible = false }
                    setupButtons(false)
                    binding.toolbar.title = title
                }
                MODE_TEMPLATE -> {
                    binding.toolbar.menu.forEach { it.isVisible = true }
                    setupButtons(false)
                    binding.toolbar.title = title
                }
                MODE_TEMPLATE_EDIT -> {
                    binding.toolbar.menu.forEach { it.isVisible = false }
                    setupButtons(true)
                    binding.toolbar.title = viewModel.templateName
                }
                MODE_NEW, MODE_NEW_SIGNED -> {
                    binding.toolbar.menu.forEach { it.isVisible = false }
                    setupButtons(false)
                    binding.toolbar.title = title
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Plays the reverse slide only when the activity is really closing, not when it is merely
        // paused.
        if (isFinishing)
            overridePendingTransition(R.anim.slide_out_left_fast, R.anim.slide_in_left)
    }

    // The default context of DIAware, the "Any" context.
    override val diContext: DIContext<*>
        get() = super.diContext
    /**
     * With no trigger, the `by instance()` delegates resolve lazily on first access.
     */
    override val diTrigger: DITrigger?
        get() = null

    /**
     * Keys for the launch extras and the integer mode codes; `MODE_COPY` is 0, which lies outside
     * the 1–5 range used by the other modes.
     */
    companion object {
        const val MAIL_TO_OPEN = "MAIL_TO_OPEN"
        const val ARG_TEMPLATE_ID = "ARG_TEMPLATE_ID"
        const val ARG_LETTER = "ARG_LETTER"
        const val ARG_MODE = "ARG_MODE"

        const val MODE_EDIT = 1
        const val MODE_NEW = 2
        const val MODE_TEMPLATE = 3
        const val MODE_TEMPLATE_EDIT = 4
        const val MODE_COPY = 0
        const val MODE_NEW_SIGNED = 5

        /**
         * Null `templateId` or `letter` values are stored as null entries. `bundleOf` throws
         * `IllegalArgumentException` if `Letter` is not a type a Bundle can hold.
         */
        fun getIntent(context: Context, templateId: String? = null, letter: Letter? = null, mode: Int = MODE_NEW): Intent {
            return Intent(context, CreateLetterActivity::class.java).apply { putExtras(
                bundleOf(
                    ARG_TEMPLATE_ID to templateId,
                    ARG_LETTER to letter,
                    ARG_MODE to mode
                )
            )
            }
        }
    }
}
