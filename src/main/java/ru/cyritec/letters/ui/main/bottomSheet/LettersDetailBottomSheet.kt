/*
 * Shows one letter in a bottom sheet and drives every action on it: signing, sending, refusing,
 * deleting, editing, copying, attachments, print forms and templates. The letter and the refresh
 * callback are set as plain fields by newInstance before the fragment is created. onDialogCreated
 * then subscribes to the view model's content, recipient and error streams and hands it the letter
 * to load. Header colour, icon and bottom buttons are chosen from the letter's status code. Each
 * action shows progress, calls a view model method, then reports through a toast or a result
 * dialog and tells the caller to refresh.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.ui.activity.askReadExternalStoragePermissions
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.base.ui.state.ErrorState
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.letters.R
import ru.cyritec.letters.data.entities.Recipient
import ru.cyritec.letters.databinding.ViewLetterButtonsBlockBinding
import ru.cyritec.letters.databinding.ViewLetterHeaderBottomSheetBinding
import ru.cyritec.letters.entities.Letter
import ru.cyritec.letters.entities.Status
import ru.cyritec.letters.ui.main.CreateLetterActivityContract
import ru.cyritec.letters.ui.main.LettersActivity
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DMessage
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.payment_forms.presentation.activity.temp.TempNameResultContract
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Gets its own DI container and also resolves the file encoder from a second container held by
 * OperationTypeDictionary; the base class supplies the list, header, motion and progress views.
 */
class LettersDetailBottomSheet : BaseOperationBottomSheetFragment(), DIAware {
    /**
     * LettersDetailDi receives this fragment, so the graph that provides viewModel is built per
     * sheet instance.
     */
    override val di = DI { LettersDetailDi(this) }

    /**
     * Resolved lazily through the delegate, on first access; onDialogCreated is the first place
     * that reads it.
     */
    val viewModel: LettersDetailViewModel by instance()
    /**
     * Set only by newInstance and not stored in the arguments bundle. A fragment that the system
     * re-creates with its no-arg constructor therefore starts with null here and dismisses itself
     * in onCreate.
     */
    internal var letter: Letter? = null

    /**
     * The launcher is registered in a property initializer, so it exists before the fragment
     * reaches the created state; the returned string is the template name, or null when nothing
     * was entered.
     */
    private val templateNameActivityLauncher = registerForActivityResult(TempNameResultContract()) {
        templateNameResult(it)
    }

    /**
     * The contract starts with NOT_SPECIFIED restrictions; defineFileLauncher later changes that
     * same contract instance, so the change applies to the next launch.
     */
    private val chooseFileLauncher = registerForActivityResult(
        ChooseDocumentResultContract(AttachmentRestrictionsGroup.NOT_SPECIFIED),
    ) { chooseFileLauncherResult(it) }

    /**
     * Returns a pair whose second value chooses the follow-up in createLetterLauncherResult.
     */
    private val createLetterLauncher = registerForActivityResult(CreateLetterActivityContract()) {
        createLetterLauncherResult(it)
    }
    /**
     * Receives true after actions that change or close the letter (sign, send, delete, copy
     * result, dialog confirmations) and false after an edit result that keeps the sheet open and
     * reloads it.
     */
    internal var needUpdateLettersCallback: ((Boolean) -> Unit)? = null
    /**
     * Passed to parseDocumentFile when a chosen file is turned into an attachment.
     */
    internal val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a letter nothing can be shown, so the sheet closes at once.
        if (letter == null) dismiss()
    }

    /**
     * Observers use this fragment as lifecycle owner; setupData is called last, after all three
     * streams are subscribed.
     */
    override fun onDialogCreated() {
        this.setupMotion()
        viewModel._liveContent.observe(this, ::onDialogCreated)
        viewModel.currentRecipient.observe(this, ::onRecipientChanged)
        viewModel.error.observe(this, ::onErrorState)
        viewModel.setupData(letter)
    }

    private fun baseAttachClicked(attachment: BaseItem.Attachments.Attachment): Unit =
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When permission is refused, nothing is opened.
            if (it) {
                // Copying the mutable property into a local lets the null check smart-cast for the
                // request below.
                val letter = letter
                if (letter == null) {
                    baseAttachClicked(attachment)
                    return@withPermission
                }
                // The same letter id is sent as both `sharingDocId` and `documentId`, and the
                // company id goes in as text.
                openPrintShowScreen(
                    PrintFormActivity.getBundle(
                        request = AttachmentsBody(
                            files = listOf(
                                AttachmentsBody.File(fileId = attachment.fileId)
                            ),
                            companyId = letter.companyId.toString(),
                            sharingDocId = letter.id.toLong(),
                            sourceType = letter.sourceType,
                            documentType = letter.documentType,
                            documentVersion = letter.documentVersion,
                            documentId = letter.id.toLong(),
                            valueDate = letter.date,
                            attachmentOriginalName = attachment.name
                        ),
                        null, false, 3
                    )
                )
            }
        }

    /**
     * The view model's current attachments total and MB limit are passed along, so the size check
     * counts files already attached, not just the new one.
     */
    private fun chooseFileLauncherResult(intent: Intent?) =
        requireActivity().parseDocumentFile(intent, fileEncoder, ChooseFileLauncherCallback(this, intent),
            viewModel.allAttachmentsSize, viewModel.maxSizeMB)

    /**
     * An explicit false in the first value aborts; a null result or null first value continues,
     * and a null second value then matches no branch and does nothing.
     */
    private fun createLetterLauncherResult(result: Pair<Boolean?, Int?>?) {
        if (result?.first == false) return
        when (result?.second) {
            // Code 0 matches the mode that copy() launches with: the caller refreshes, the
            // activity result is set to 1499 with argumentId=true, the sheet closes and
            // LettersActivity (if it is one) is told about the copy.
            0 -> {
                needUpdateLettersCallback?.invoke(true)
                activity?.apply { setResult(1499, Intent().putExtra("argumentId", true)) }
                dismiss()
                (requireActivity() as? LettersActivity)?.onCopyLetter()
            }

            // Code 1 matches the edit mode: the caller is told false and the same letter object is
            // loaded again into the view model.
            1 -> {
                needUpdateLettersCallback?.invoke(false)
                viewModel.setupData(letter = letter!!)
            }
        }
    }

    /**
     * The copy always goes out as a to-bank letter whatever the original direction; a null letter
     * is passed through as null.
     */
    private fun copy() = createLetterLauncher.launch(CreateLetterActivityContract.LetterArgument(letter = letter?.copy(directionType = Letter.DIRECTION_TYPE_TO_BANK), mode = 0))

    /**
     * The view model callback gives null on success or an error message otherwise.
     */
    private fun deleteLetter() {
        setProgressVisibility(true)
        viewModel.deleteLetter(letter) {
            setProgressVisibility(false)
            if (it == null) {
                // On success LettersActivity drops the letter from its list;
                // dismissAllowingStateLoss still closes the sheet if state was already saved.
                activity?.apply { if (this is LettersActivity) onRemoveLetter(letter!!.id) }
                dismissAllowingStateLoss()
            } else Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The contract needs no input, so null is launched; its current restrictions come from
     * defineFileLauncher.
     */
    private fun launchFileSelector() = chooseFileLauncher.launch(null)

    /**
     * The letter id fills both `documentId` and `id`. `letter!!` requires a letter to be set.
     */
    private fun loadPrintForm() = openPrintShowScreen(
        PrintFormActivity.getBundle(
            request = PrintFromRequest(
                listOf(
                    PaymentResult(
                        documentId = letter!!.id.toLong(),
                        id = letter!!.id.toLong(),
                        documentType = letter!!.documentType,
                        documentVersion = letter!!.documentVersion,
                        sourceType = letter!!.sourceType
                    )
                )
            ),
        )
    )

    /**
     * The confirm dialog is closed first, then progress stays on until either callback fires; the
     * status code is sent with the request.
     */
    private fun onDeleteAttachConfirmed(name: String, di: DialogInterface) {
        di.cancel()
        setProgressVisibility(true)
        viewModel.deleteAttach(letter = letter!!, name = name, status = letter!!.status.code,
            onFail = ::hideProgressAndToast, onSuccess = ::hideProgress
        )
    }

    private fun hideProgressAndToast(msg: String) {
        setProgressVisibility(false)
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    private fun hideProgress() = setProgressVisibility(false)

    /**
     * Example: a list with only a Progress item updates the items but skips the repaint; a list of
     * real items repaints the header 50 ms later with the status colour.
     */
    private fun onDialogCreated(list: List<BaseItem>) {
        updateItems(list)
        if (list.isNotEmpty() && list.firstOrNull() { it is BaseItem.Progress } == null)
            delayAction(50L) {
                setupHeaderBackground(headerColor)
            }
    }

    /**
     * A known recipient switches file picking to SERVER restrictions and reloads the allowed
     * extensions and size limit from the view model.
     */
    private fun onRecipientChanged(it: Recipient?) {
        if (it != null) {
            defineFileLauncher(AttachmentRestrictionsGroup.SERVER)
            delayAction(50L) {
                setupHeaderBackground(headerColor)
            }
        }
    }

    /**
     * Only ShowDialog states do anything; every other error state is ignored.
     */
    private fun onErrorState(it: ErrorState) =
        if (it is ErrorState.ShowDialog) showDialogMessage(it.message, it.isCloseScreen) else Unit

    /**
     * Opens the editor in mode 1 with the current letter; its result comes back through
     * createLetterLauncherResult.
     */
    private fun onEdit() = createLetterLauncher.launch(CreateLetterActivityContract.LetterArgument(letter, mode = 1))

    private fun openChooseScreen() {
        // The selector opens directly only when askReadExternalStoragePermissions returns false;
        // on true nothing is launched from here.
        if (! askReadExternalStoragePermissions()) launchFileSelector()
    }

    /**
     * Confirming notifies the caller with true and closes the sheet.
     */
    internal fun openNoKeyDoneDialog() = FormDialog.showDialog(
        activity = requireActivity(), listOf(DBaseItem(
            type = DType.HEADER,
            value = DHeader(
                R.string.operation_message_send_on_subs_document,
                value = R.string.operation_subs_new_no_subs)
        )), okTitle = R.string.dialog_form_success, okListener = {
            needUpdateLettersCallback?.invoke(true)
            dismiss()
        }
    )

    /**
     * Does nothing and yields null when the fragment is detached from its activity.
     */
    private fun openPrintShowScreen(bundle: Bundle) =
        activity?.startActivity(Intent(activity, PrintFormActivity::class.java).apply { putExtras(bundle) })

    /**
     * The single callback always hides progress and shows the string it receives as a toast.
     */
    private fun refuseSignLetter() {
        setProgressVisibility(true)
        viewModel.refuse(letter) {
            setProgressVisibility(false)
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On success the result dialog is shown before the caller is told to refresh; the sheet itself
     * closes from that dialog's OK button.
     */
    private fun removeSignLetter() {
        setProgressVisibility(true)
        viewModel.remove(letter, onSuccess = {
            setProgressVisibility(false)
            showRemoveSignResultDialog()
            needUpdateLettersCallback?.invoke(true)
        }, onFail = {
            setProgressVisibility(false)
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Size is checked before any request. Failures are moved to the UI thread explicitly, while
     * the success path runs directly.
     */
    private fun sendLetter() {
        if (! viewModel.validateAttachmentsSize()) {
            showAttachmentValidationError()
            return
        }
        setProgressVisibility(true)
        viewModel.sendLetter(letter,
            onFail = { activity?.runOnUiThread { hideProgressAndToast(it) } },
            onSuccess = {
                setProgressVisibility(false)
                showSendToSignResultDialog()
                needUpdateLettersCallback?.invoke(true)
            })
    }

    /**
     * On success the sheet is dismissed right after the result dialog opens, so progress is never
     * turned off on that path.
     */
    private fun sendToSign() {
        if (! viewModel.validateAttachmentsSize()) {
            showAttachmentValidationError()
            return
        }
        setProgressVisibility(true)
        viewModel.sendToSign(letter = letter, onFail = ::hideProgressAndToastSign, onSuccess = {
            needUpdateLettersCallback?.invoke(true)
            showSignResultDialog()
            dismiss()
        })
    }

    /**
     * Used for both sendToSign calls; it hides progress and shows the message.
     */
    private fun hideProgressAndToastSign(msg: String) {
        setProgressVisibility(false)
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns true only when the button gets a role. Status 3 signs without sending, 5 refuses, 6
     * removes the signature and keeps the layout's own text. Any other status, or canSign false,
     * returns false.
     */
    private fun setupCancelButton(btnCancel: AppCompatButton, status: Long) = when (status) {
        3L -> {
            if (viewModel.canSign()) {
                btnCancel.setDebouncedClickListener { signLetter(false) }
                btnCancel.setText(R.string.operation_subs)
                true
            } else false
        }

        5L -> {
            if (viewModel.canSign()) {
                btnCancel.setDebouncedClickListener { refuseSignLetter() }
                btnCancel.setText(R.string.operation_reject_subs)
                true
            } else false
        }

        6L -> {
            if (viewModel.canSign()) {
                btnCancel.setDebouncedClickListener { removeSignLetter() }
                true
            } else false
        }

        else -> false
    }

    /**
     * Each tap flips the view model between modes; the history icon is shown only while history
     * statuses are on.
     */
    private fun setupHeaderClick(headerBinding: ViewLetterHeaderBottomSheetBinding, view: View) {
        viewModel.toggleMode()
        headerBinding.imgHistory.visibility = if (viewModel.withHistoryStatuses) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Status 3 always returns true: a signer gets sign-and-send, anyone else gets send-to-sign.
     * Statuses 5 (sign only) and 6 (send) need canSign. Example: status 6 with canSign false
     * returns false.
     */
    private fun setupSaveButton(btnSave: AppCompatButton, status: Long) = when (status) {
        3L -> {
            if (viewModel.canSign()) {
                btnSave.setDebouncedClickListener { signLetter(true) }
                btnSave.setText(R.string.button_send)
            } else {
                btnSave.setDebouncedClickListener { sendToSign() }
                btnSave.setText(R.string.button_send_to_sign)
            }
            true
        }

        5L -> {
            if (viewModel.canSign()) {
                btnSave.setDebouncedClickListener { signLetter(false) }
                btnSave.setText(R.string.on_subs_apply)
                true
            } else false
        }

        6L -> {
            if (viewModel.canSign()) {
                btnSave.setDebouncedClickListener { sendLetter() }
                btnSave.setText(R.string.letters_send)
                true
            } else false
        }

        else -> false
    }

    /**
     * Shown by every action that fails validateAttachmentsSize; OK only closes the dialog.
     */
    private fun showAttachmentValidationError() {
        MessageDialog.showBaseMessage(
            context = requireContext(),
            theme = R.style.DatePickerDialog,
            title = R.string.letters_attachment_error_title,
            message = R.string.choose_files_sum_error_size,
            buttonOk = R.string.letters_delete_ok,
            listenerOk = { di, _ -> di.cancel() },
        )
    }

    /**
     * Deletion starts only from the OK button; cancel just closes the dialog.
     */
    private fun showDeleteLetterDialog() {
        MessageDialog.showBaseMessage(
            context = requireContext(),
            title = R.string.letters_delete_title,
            message = R.string.letters_delete_message,
            buttonOk = R.string.letters_delete_ok,
            listenerOk = { di: DialogInterface, _: Int ->
                showDeleteLetterDialogConfirmed(di)
            },
            buttonCancel = ru.cyritec.filters.R.string.cancel,
            listenerCancel = { di: DialogInterface, _: Int -> di.cancel() }
        )
    }

    private fun showDeleteLetterDialogConfirmed(di: DialogInterface) {
        di.cancel()
        deleteLetter()
    }

    /**
     * Not cancelable, so the user must press OK. That restarts send-to-sign for the current letter
     * and, on success, shows the no-key completion dialog.
     */
    internal fun showDialogNotKey(message: String) = MessageDialog.showBaseMessage(
        context = context,
        title = requireContext().getString(ru.cyritec.payment_forms.R.string.warning),
        message = requireContext().getString(ru.cyritec.payment_forms.R.string.operation_subs_new_without_key),
        buttonOk = requireContext().getString(ru.cyritec.payment_forms.R.string.ok),
        listenerOk = { _, _ ->
            setProgressVisibility(true)
            viewModel.sendToSign(letter = letter ?: return@showBaseMessage,
                onFail = ::hideProgressAndToastSign,
                onSuccess = {
                    setProgressVisibility(false)
                    openNoKeyDoneDialog()
                }
            )
        },
        cancelable = false
    )

    /**
     * A single-button error dialog showing the given text.
     */
    internal fun showEditLetterError(text: String) = MessageDialog.showBaseMessage(
        requireContext(),
        theme = R.style.DatePickerDialog,
        title = R.string.letters_attachment_error_title,
        message = text,
        buttonOk = R.string.letters_delete_ok,
        listenerOk = { di, _ -> di.cancel() }
    )

    /**
     * The OK button closes this dialog and opens the file selector again; cancel only closes it.
     */
    internal fun showFileChooserError(message: String) {
        MessageDialog.showBaseMessage(
            context = requireContext(),
            theme = R.style.DatePickerDialog,
            title = R.string.letters_attachment_error_title,
            message = message,
            buttonOk = R.string.letters_select_another_file,
            listenerOk = { dialog, _ -> showFileChooserErrorConfirmed(dialog) },
            buttonCancel = R.string.cancel,
            listenerCancel = { dialog, _ -> dialog.cancel() }
        )
    }

    private fun showFileChooserErrorConfirmed(dialog: DialogInterface) {
        dialog.cancel()
        launchFileSelector()
    }

    /**
     * Pressing OK in this dialog dismisses the sheet.
     */
    internal fun showRemoveSignResultDialog() {
        FormDialog.showDialog(
            activity = requireActivity(),
            list = listOf(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(
                        title = ru.cyritec.operation.R.string.operation_message_remove_subs_document,
                        value = ru.cyritec.operation.R.string.operation_message_remove_subs_document_body
                    )
                )
            ),
            okListener = ::showRemoveSignResultDismiss,
            statusIcon = R.drawable.ic_header_ok
        )
    }

    private fun showRemoveSignResultDismiss(view: View) {
        dismiss()
    }

    /**
     * `closeOnButtonsClick` is false, so the document and draft buttons act while the dialog stays up.
     * Only the success button closes the sheet.
     */
    private fun showSendToSignResultDialog() {
        // The direction and recipient rows read viewModel.directionName and
        // viewModel.recipientName at the moment the dialog opens.
        FormDialog.showDialog(
            activity = requireActivity(),
            list = listOf(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(title = R.string.create_letter_result_title)
                ), DBaseItem(
                    type = DType.ITEM_REQ,
                    value = DItem(title = R.string.create_letter_result_direction, value = viewModel.directionName)
                ), DBaseItem(
                    type = DType.ITEM_REQ,
                    value = DItem(title = R.string.create_letter_result_recipient, value = viewModel.recipientName, isLast = true)
                )
            ),
            dataBtnFirst = Triple(ru.cyritec.operation.R.string.operation_menu_document, R.drawable.ic_to_document_white, View.OnClickListener(::showSendToSignResultPrint)),
            dataBtnSecond = Triple(ru.cyritec.payment_forms.R.string.dialog_form_to_draft, R.drawable.ic_to_draft_white, View.OnClickListener(::showSendToSignResultTemplate)),
            okListener = ::showSendToSignResultClose,
            closeOnButtonsClick = false
        )
    }

    /**
     * Opens the print form for the current letter from the result dialog's document button.
     */
    private fun showSendToSignResultPrint(view: View) = loadPrintForm()

    /**
     * Starts the template-name screen from the result dialog's draft button.
     */
    private fun showSendToSignResultTemplate(view: View) = toTemplate()

    private fun showSendToSignResultClose(view: View) {
        dismiss()
    }

    /**
     * Pressing OK notifies the caller with true again and then dismisses the sheet.
     */
    private fun showSignResultDialog() {
        FormDialog.showDialog(
            activity = requireActivity(),
            list = listOf(
                DBaseItem(
                    type = DType.HEADER_SUM,
                    value = DHeader(
                        title = R.string.operation_message_subs_document,
                        value = R.string.operation_action_success_title
                    )
                ),
                DBaseItem(
                    type = DType.ITEM_MESSAGE,
                    value = DMessage(text = R.string.operation_message_subs_document_body)
                )
            ),
            okListener = ::showSignResultDismiss,
            statusIcon = R.drawable.ic_sign
        )
    }

    private fun showSignResultDismiss(view: View) {
        needUpdateLettersCallback?.invoke(true)
        dismiss()
    }

    /**
     * send=true signs and sends; send=false only signs. The matching result dialog is chosen on
     * success.
     */
    private fun signLetter(send: Boolean) {
        if (! viewModel.validateAttachmentsSize()) {
            showAttachmentValidationError()
            return
        }
        setProgressVisibility(true)
        viewModel.sign(letter, send,
            onFail = { msg, type ->
                activity?.runOnUiThread {
                    setProgressVisibility(false)
                    // A non-null type means signing failed for lack of a key. The user is offered
                    // key issuing: confirming leads to showDialogNotKey, declining shows the
                    // message as a toast.
                    if (type != null) {
                        KeyIssuingUtils
                            .showIssuingOffer(requireContext(), type,
                                onConfirm = { signOfferConfirmed(msg) },
                                onDismiss = { signOfferDismissed(msg) }
                            )
                    } else Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                }
            },
            onSuccess = {
                setProgressVisibility(false)
                if (send) showSendToSignResultDialog() else showSignResultDialog()
                needUpdateLettersCallback?.invoke(true)
            }
        )
    }

    private fun signOfferConfirmed(msg: String) {
        showDialogNotKey(msg)
    }

    private fun signOfferDismissed(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null result means no name was returned and nothing happens. Otherwise the company id goes
     * in as text, becoming "null" when the letter or its company id is missing.
     */
    private fun templateNameResult(result: String?) {
        if (result != null) {
            setProgressVisibility(true)
            viewModel.createTemplate(letter?.companyId?.toString() ?: "null", result,
                onFail = {
                    hideProgressAndToast(it)
                }
            )
        }
        context?.getString(R.string.letters_company_name)
    }

    private fun toTemplate() = templateNameActivityLauncher.launch(null)

    /**
     * All three casts target the same contract object the launcher holds, so restrictions,
     * extensions and size limit all change together for the next launch.
     */
    fun defineFileLauncher(restrictions: AttachmentRestrictionsGroup) {
        (chooseFileLauncher.contract as ChooseDocumentResultContract).restrictions = restrictions
        (chooseFileLauncher.contract as ChooseDocumentResultContract).extensions = viewModel.extensions
        (chooseFileLauncher.contract as ChooseDocumentResultContract).totalSize = viewModel.maxSizeMB
    }

    /**
     * Example: code 2 gives gray, 5 gray-blue, 12 orange, 15 green, 10 red. A null status or a
     * code outside these ranges, such as 0, falls back to gray.
     */
    override val headerColor: Int
        get() = ContextCompat.getColor(
            requireContext(),
            when (letter?.status?.code) {
                in 1L .. 3L -> R.color.gray_status
                10L -> R.color.mainRed
                in 4L .. 6L -> R.color.gray_blue_status
                in 7L .. 8L, in 11L .. 14L -> R.color.orange_status
                9L, 15L -> R.color.green_operation
                else -> R.color.gray_status
            }
        )

    /**
     * Document needs the write-storage permission first; any action not listed only shows its name
     * in a toast.
     */
    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            BaseItem.Buttons.Action.ToTemplate -> toTemplate()
            BaseItem.Buttons.Action.Remove -> showDeleteLetterDialog()
            BaseItem.Buttons.Action.Document -> withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { if (it) loadPrintForm() }
            BaseItem.Buttons.Action.Copy -> copy()
            BaseItem.Buttons.Action.Edit -> onEdit()
            else             -> Toast.makeText(requireContext(), "action = $action", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAddAttach() = openChooseScreen()

    override fun onAttachClicked(attachment: BaseItem.Attachments.Attachment?) {
        // A missing or zero fileId means there is nothing to open, so the empty-file message is
        // shown.
        if (attachment?.fileId != null && attachment.fileId != 0L) baseAttachClicked(attachment)
        else Toast.makeText(requireContext(), ru.cyritec.operation.R.string.file_empty, Toast.LENGTH_SHORT).show()
    }

    /**
     * Deletion waits for OK; the attachment is identified by name only.
     */
    override fun onDeleteAttach(name: String) {
        MessageDialog.showBaseMessage(
            requireContext(), title = R.string.warning, message = R.string.letters_attach_delete_message,
            buttonOk = R.string.letters_delete_ok,
            listenerOk = { dialog: DialogInterface, _ ->
                onDeleteAttachConfirmed(name, dialog)
            },
            buttonCancel = ru.cyritec.filters.R.string.cancel,
            listenerCancel = { dialog: DialogInterface, _ -> dialog.cancel() }
        )
    }

    override fun onDownloadAllCancelClicked() = viewModel.onDownloadAllCancelClicked()

    /**
     * Granted permission starts the download with the letter's id and status; refusal goes down
     * the same cancel path as the cancel button.
     */
    override fun onDownloadAllClicked() =
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (it) viewModel.onDownloadAllClicked(requireActivity(), letter!!.id, letter!!.status, DownloadAllPathCallback(this))
            else onDownloadAllCancelClicked()
        }

    /**
     * The non-short-circuit or makes sure both buttons are configured. The result is true if
     * either got a role; the button block is added to the container either way.
     */
    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        val buttonsBinding = ViewLetterButtonsBlockBinding.inflate(layoutInflater)
        val visibilityChange =
            setupSaveButton(buttonsBinding.btnSave, letter!!.status.code) or
            setupCancelButton(buttonsBinding.btnCancel, letter!!.status.code)
        bottomContainer.addView(buttonsBinding.root)
        return visibilityChange
    }

    /**
     * Old header views are removed first, since the header may be built more than once. When the
     * date does not parse, the raw date string is shown with the id instead of the formatted date
     * and time.
     */
    override fun setupHeader(header: ViewGroup) {
        val headerBinding = ViewLetterHeaderBottomSheetBinding.inflate(layoutInflater)
        header.removeAllViews()
        headerBinding.txtTitle.setText(R.string.letter_title)
        val date = DateUtil.parseYYYYMMddTHHmmss(letter?.date)
        headerBinding.txtNumberDate.text = if (date == null)
            getString(R.string.letters_number_time_format, letter?.id, letter?.date)
        else
            getString(R.string.letters_number_date_format, letter?.id, DateUtil.timeToddMMyyyy(date.time), DateUtil.timeToHHmm(date.time))
        headerBinding.txtStatus.text = letter?.status?.value
        headerBinding.txtStatus.setOnClickListener { setupHeaderClick(headerBinding, it) }
        // Code 10 shows the block icon, 9 and 15 the OK icon, and every other code, including
        // null, the waiting icon.
        headerBinding.ivStatus.setImageResource(
            when (letter?.status?.code) {
                10L -> R.drawable.ic_operation_block
                9L, 15L -> R.drawable.ic_operation_ok
                else -> R.drawable.ic_operation_wait
            }
        )
        header.addView(headerBinding.root)
    }

    /**
     * Both factories set the fields directly on a new instance instead of passing arguments.
     */
    companion object {
        /**
         * This builds a minimal letter from an operation. A missing status becomes code 0 with an
         * empty name, and no attachment.
         */
        fun newInstance(operation: Operation, initiativeOrg: Int, needUpdateLettersCallback: (Boolean) -> Unit) =
            newInstance(Letter(
                id = operation.id.toInt(), companyId = initiativeOrg,
                status = Status(
                    operation.status?.id ?: 0L,
                    operation.status?.name ?: ""
                ),
                date = "", subject = "", from = "", to = "", messageBody = "",
                isAttachment = false, isRead = true,
                directionType = Letter.DIRECTION_TYPE_TO_BANK, sourceType = operation.sourceType, documentType = operation.documentType,
                documentVersion = operation.documentVersion
            ), needUpdateLettersCallback)

        /**
         * The overload the operation-based factory delegates to; the letter and callback go
         * straight into the internal fields.
         */
        fun newInstance(letter: Letter, needUpdateLettersCallback: (Boolean) -> Unit) = LettersDetailBottomSheet().apply {
            this.letter = letter
            this.needUpdateLettersCallback = needUpdateLettersCallback
        }
    }
}
