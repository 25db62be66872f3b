/*
 * Shows one operation in a bottom sheet: content and header come from
 * OperationBottomSheetViewModel, and each user action becomes a status change, a payment-form
 * launch, an attachment operation or a print-form screen. The caller builds the sheet through
 * newInstance, which sets model, onDocumentChange and itemPosition. onDialogCreated then hands
 * model to the view model and observes its live data. Apply and cancel buttons are built from the
 * document's status id and the user's role. Edit, copy, one-window and response forms each save
 * document text to a file, then start a registered launcher whose result reloads data or closes
 * the sheet and reports back through onDocumentChange. After a status change,
 * showChangeStatusDialog picks one of three outcomes: a no-key warning, a plain success message,
 * or a FormDialog whose confirm either refreshes in place or closes the sheet.
 */
package ru.cyritec.operation.presentation.bottomSheet

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.data.dictionary.OperationTypeDictionary
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.base.ui.state.ErrorState
import ru.cyritec.base.util.CodeUtil
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base_interfaces.operations.Payer
import ru.cyritec.base_interfaces.operations.Recipient
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.util.getApplyOperationByStatusId
import ru.cyritec.data_document.util.getCancelOperationByStatusId
import ru.cyritec.input_master_new.master.input_items.attachment.AttachmentRestrictionsGroup
import ru.cyritec.input_master_new.master.input_items.attachment.ChooseDocumentResultContract
import ru.cyritec.mobile.kit.ui.bottom.LightNotFoundFragment
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.operation.R
import ru.cyritec.operation.databinding.ViewHeaderOperationBinding
import ru.cyritec.operation.databinding.ViewOperationButtonsBlockBinding
import ru.cyritec.payment_forms.presentation.activity.form.FormAction
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.payment_forms.presentation.activity.form.FormContract
import ru.cyritec.payment_forms.presentation.activity.temp.TempNameResultContract
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintSFromRequest
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

/**
 * Open so subclasses can replace viewModel and getRequest; the base class calls the overridden
 * hooks (setupHeader, setupBottomContainer, onAction and the attachment callbacks).
 */
open class OperationBottomSheetFragment :
    BaseOperationBottomSheetFragment(), DIAware {

    /**
     * The container is built on first access from operationBottomSheetDi, so prefs is resolved
     * only when it is first read.
     */
    override val di: DI = DI.lazy(init = operationBottomSheetDi)
    internal val prefs: Prefs by di.instance()
    /**
     * Resolved from OperationTypeDictionary.di rather than this fragment's own di.
     */
    internal val fileEncoder: FileEncoder by OperationTypeDictionary.di.instance()

    /**
     * Set only by newInstance in this code. A fragment that the framework recreates through its
     * no-argument constructor starts with null here, and onCreate then closes it.
     */
    var model: OperationFull? = null
    /**
     * Not used for any lookup here; it is passed back unchanged in every onDocumentChange call so
     * the caller can locate its list row.
     */
    var itemPosition: Int = 0
    /**
     * Invoked after a form result or a confirmed status change, with the action that happened and
     * either model or the view model's current operation.
     */
    var onDocumentChange: ((action: OAction, documentData: OperationFull?, itemPosition: Int) -> Unit)? =
        null

    private lateinit var headerBinding: ViewHeaderOperationBinding
    private lateinit var bottomContainerBinding: ViewOperationButtonsBlockBinding

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes together
     * with the fragment.
     */
    open val viewModel: OperationBottomSheetViewModel by viewModels()

    override val diContext: DIContext<*>
        get() = super.diContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a model there is nothing to load, so the sheet closes at once.
        if (model == null) {
            dismiss()
        }
    }

    override fun onDialogCreated() {
        setupMotion()

        viewModel.liveContent.observe(this) {
            updateItems(it)
            // Expand only once the content no longer contains a progress item
            if (it.isNotEmpty() && it.firstOrNull { item -> item is BaseItem.Progress } == null) {
                expandContentView()
            }
        }
        // Only ErrorState.ShowDialog errors are handled here; any other error state emitted on
        // this stream produces nothing in this class.
        viewModel.error.observe(this) {
            if (it is ErrorState.ShowDialog) {
                showDialogMessage(it.message, it.isCloseScreen)
            }
        }
        // Loading starts only after both observers are attached. A null model skips it, and
        // onCreate has already dismissed in that case.
        model?.let { viewModel.setupData(it) }
    }

    override val diTrigger: DITrigger?
        get() = null

    override val headerColor: Int
        get() = Color.RED

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        // Despite the name, this holds a status id. The view model's loaded operation wins over
        // the model passed in at creation.
        val role = viewModel.operationFull?.getStatusId() ?: model?.getStatusId()

        // Only statuses 3, 4, 5 and 6 get a button block. For any other id, or null, nothing is
        // inflated and false is returned.
        if (role in listOf(3L, 5L, 6L, 4L)) {
            // Inflated with attachToParent false and added explicitly below, so the root is
            // attached exactly once.
            bottomContainerBinding = ViewOperationButtonsBlockBinding.inflate(
                layoutInflater,
                bottomContainer,
                false
            )
            val btnApply = bottomContainerBinding.btnSave
            setupSaveButton(btnApply, role)
            val btnCancel = bottomContainerBinding.btnCancel
            setupCancelButton(btnCancel, role)

            bottomContainer.addView(bottomContainerBinding.root)
            return true
        }
        return false
    }

    override fun setupHeader(header: ViewGroup) {
        // The binding is inflated once per call. The observer below only rewrites its texts and
        // icons on each header emission.
        headerBinding =
            ViewHeaderOperationBinding.inflate(layoutInflater, header, false)
        header.removeAllViews()

        viewModel.liveHeader.observe(this) { operationHeader ->
            setupHeaderBackground(operationHeader.backgroundColor)
            headerBinding.apply {
                txtTitle.text = operationHeader.title
                txtNumberDate.text = operationHeader.subTitle
                txtTitleSum.text = operationHeader.amount
                // status is a pair: first is an image resource for ivStatus, second is the label
                // text.
                txtStatus.text = operationHeader.status.second
                ivStatus.setImageResource(operationHeader.status.first)
                // The listener is replaced on every emission. Each tap flips imgHistory's
                // invisibility and the view model's mode together, so the two stay in step only if
                // they start in step.
                txtStatus.setOnClickListener {
                    imgHistory.isInvisible = !imgHistory.isInvisible
                    viewModel.toggleMode()
                }
            }
        }

        header.addView(headerBinding.root)
    }

    private fun setupSaveButton(buttonView: AppCompatButton, statusId: Long?) {
        val role = viewModel.role
        // A null status always hides the button. Otherwise the role picks the allowed set:
        // SIGN_WITHOUT_KEY with status 4 shows it, while ACCEPTOR with status 3 hides it.
        val visible = statusId != null && when (role) {
            RoleUser.NO_SIGN -> statusId in listOf(3L, 5L, 6L)
            RoleUser.SIGN_WITHOUT_KEY -> statusId in listOf(3L, 5L, 6L, 4L)
            RoleUser.ACCEPTOR -> statusId == 4L
            else -> statusId in listOf(3L, 5L, 6L)
        }

        buttonView.isVisible = visible
        // The label comes from the role stored in prefs; visibility and the click action use
        // viewModel.role.
        buttonView.setText(getApplyTextResId(prefs.getRole(), statusId))

        buttonView.setOnClickListener {
            // If statusId is null, or the mapping for this status and role yields null, the tap
            // does nothing and no progress is shown.
            val status = statusId?.let { getApplyOperationByStatusId(it, role) }
            status?.let {
                setProgressVisibility(true)
                // Both callbacks hide the progress indicator. Only success goes on to
                // showChangeStatusDialog, with the same CHANGE_OPERATION that was requested.
                viewModel.changeDocument(
                    status,
                    {
                        setProgressVisibility(false)
                        showChangeStatusDialog(status)
                    },
                    {
                        setProgressVisibility(false)
                    }
                )
            }
        }
    }

    private fun setupCancelButton(buttonView: AppCompatButton, statusId: Long?) {
        val role = viewModel.role
        // Unlike the apply button, a null status is not checked up front; it simply matches none
        // of the lists, and NO_SIGN and every other unlisted role never see this button.
        val visible = when (role) {
            RoleUser.ACCEPTOR -> statusId == 4L
            RoleUser.SIGN_WITHOUT_KEY -> statusId in listOf(3L, 5L, 6L, 4L)
            RoleUser.SIGN_WITH_KEY -> statusId in listOf(3L, 5L, 4L, 6L)
            else -> false
        }

        buttonView.isVisible = visible
        buttonView.setText(getCancelTextResId(prefs.getRole(), statusId))

        buttonView.setOnClickListener {
            // Same flow as the apply button, except that the target operation comes from the
            // cancel mapping.
            val status = statusId?.let { getCancelOperationByStatusId(it, role) }
            status?.let {
                setProgressVisibility(true)
                viewModel.changeDocument(
                    status,
                    {
                        setProgressVisibility(false)
                        showChangeStatusDialog(status)
                    },
                    {
                        setProgressVisibility(false)
                    }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload happens only for PAYMENT_EDIT_REQUEST_CODE with PAYMENT_EDIT_RESULT_CODE. Every
        // other result is ignored.
        if (requestCode == CodeUtil.PAYMENT_EDIT_REQUEST_CODE && resultCode == CodeUtil.PAYMENT_EDIT_RESULT_CODE) {
            viewModel.updateData()
        }
    }

    private fun downloadOpenAttach(attachment: BaseItem.Attachments.Attachment) {
        // A denied permission leaves the attachment unopened.
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (it) {
                // Both the operation and its companyId are required; if either is missing, the
                // permission grant leads to nothing.
                val data = viewModel.operationFull?.operation
                val companyId = viewModel.operationFull?.companyId
                if (data != null && companyId != null) {
                    val files = listOf(
                        AttachmentsBody.File(
                            attachment.fileId
                        )
                    )
                    // Describes a single file of the current document: the document's number goes
                    // in as sharingDocId and its createDate as valueDate.
                    val attachmentsData = AttachmentsBody(
                        files = files,
                        companyId = companyId,
                        documentId = data.id,
                        sourceType = data.sourceType,
                        documentType = data.documentType,
                        documentVersion = data.documentVersion,
                        sharingDocId = data.number,
                        valueDate = data.createDate,
                        attachmentOriginalName = attachment.name
                    )
                    openPrintShowScreen(
                        PrintFormActivity.getBundle(attachmentsData)
                    )
                }
            }
        }
    }

    private fun editDocument() {
        // The view model's docInfo text is written to a file first; the form receives that file's
        // path as argumentId, and paymentEditMode true marks this launch as an edit.
        FileUtil.saveDocumentToFile(requireActivity(), viewModel.docInfo.toString()) { outFile ->
            editPaymentLauncher.launch(
                bundleOf(
                    "argumentId" to outFile.path,
                    "payment" to viewModel.operationFull?.operation?.payment,
                    "paymentEditMode" to true,
                    "documentId" to viewModel.operationFull?.operation?.id
                )
            )
        }
    }

    /**
     * Registered as a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires. A true result shows a message, reloads data and reports
     * CHANGE while keeping the sheet open.
     */
    private val editPaymentLauncher =
        registerForActivityResult(FormActivityContract(CodeUtil.PAYMENT_EDIT_RESULT_CODE)) {
            if (it == true) {
                showMessage(R.string.operation_message_payment_edit_success)
                viewModel.updateData()
                onDocumentChange?.invoke(OAction.CHANGE, viewModel.operationFull, itemPosition)
            }
        }

    /**
     * Uses the created-result code; a true result reports ADD with the original model and closes
     * the sheet.
     */
    private val copyPaymentLauncher =
        registerForActivityResult(FormActivityContract(CodeUtil.PAYMENT_CREATED_RESULT_CODE)) {
            if (it == true) {
                onDocumentChange?.invoke(OAction.ADD, model, itemPosition)
                dismissAllowingStateLoss()
            }
        }

    private fun copyDocument() {
        FileUtil.saveDocumentToFile(requireActivity(), viewModel.docInfo.toString()) { outFile ->
            copyPaymentLauncher.launch(
                bundleOf(
                    "argumentId" to outFile.path,
                    "payment" to viewModel.operationFull?.operation?.payment,
                    "paymentEditMode" to false,
                    "documentId" to viewModel.operationFull?.operation?.id
                )
            )
        }
    }

    /**
     * Same handling as the copy launcher, but started from openRespondDocument.
     */
    private val ackPaymentLauncher =
        registerForActivityResult(FormActivityContract(CodeUtil.PAYMENT_CREATED_RESULT_CODE)) {
            if (it == true) {
                onDocumentChange?.invoke(OAction.ADD, model, itemPosition)
                dismissAllowingStateLoss()
            }
        }

    /**
     * Save keeps the sheet open, sets the CLARIFY status and reloads; Send reports CHANGE with the
     * original model and closes the sheet. Any other FormAction is ignored.
     */
    private val oneWindowPaymentLauncher =
        registerForActivityResult(FormContract(CodeUtil.PAYMENT_ONE_WINDOW_RESULT_CODE)) {
            if (it is FormAction.Save) {
                showMessage(R.string.operation_message_payment_edit_success)
                viewModel.updateStatus(CHANGE_OPERATION.CLARIFY)
                viewModel.updateData()
                onDocumentChange?.invoke(OAction.CHANGE, viewModel.operationFull, itemPosition)
            } else if (it is FormAction.Send) {
                onDocumentChange?.invoke(OAction.CHANGE, model, itemPosition)
                dismissAllowingStateLoss()
            }
        }

    /**
     * A null result, for example when no name was entered, does nothing; otherwise progress stays
     * visible until createTemplate calls back.
     */
    private val templateNameActivityLauncher =
        registerForActivityResult(TempNameResultContract()) {
            if (it != null) {
                setProgressVisibility(true)
                viewModel.createTemplate(it) {
                    setProgressVisibility(false)
                }
            }
        }

    private val chooseFileLauncher = registerForActivityResult(
        ChooseDocumentResultContract(
            AttachmentRestrictionsGroup.NOT_SPECIFIED
        )
    ) {
        // The current total size of all attachments is passed in with the chosen file, and
        // OperationChooseFileCallback receives the outcome.
        requireActivity().parseDocumentFile(
            it,
            fileEncoder,
            OperationChooseFileCallback(this),
            viewModel.getAllAttachmentsSize()
        )
    }

    private fun removeDocument() {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.dialog_remove_document,
            positiveText = R.string.cancel,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                setProgressVisibility(true)
                // The dialog is cancelled right after the request starts; the sheet closes only
                // when removeDocument calls back.
                viewModel.removeDocument {
                    setProgressVisibility(false)
                    dismissAllowingStateLoss()
                }
                dialogInterface.cancel()
            }
        )
    }

    override fun onAction(action: BaseItem.Buttons.Action) {
        // Actions not listed here are ignored.
        when (action) {
            BaseItem.Buttons.Action.Copy -> copyDocument()
            BaseItem.Buttons.Action.Edit -> editDocument()
            BaseItem.Buttons.Action.EditOneWindow -> oneWindowDocument(false)
            BaseItem.Buttons.Action.Clarify -> oneWindowDocument(true)
            BaseItem.Buttons.Action.ToTemplate -> toTemplate()
            BaseItem.Buttons.Action.Remove -> removeDocument()
            BaseItem.Buttons.Action.Document -> openPrintFrom()
            BaseItem.Buttons.Action.Withdraw -> withdraw()
            BaseItem.Buttons.Action.Swift -> openSwiftForm()
            BaseItem.Buttons.Action.Ask -> openRespondDocument()
            else -> {}
        }
    }

    private fun withdraw() {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.dialog_withdraw_document,
            positiveText = R.string.cancel,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                setProgressVisibility(true)
                // The Withdraw action is set to false in the adapter before the request, and
                // neither callback sets it back.
                adapter.updateAction(BaseItem.Buttons.Action.Withdraw, false)
                viewModel.changeDocument(
                    CHANGE_OPERATION.WITHDRAW,
                    {
                        setProgressVisibility(false)
                        showChangeStatusDialog(CHANGE_OPERATION.WITHDRAW)
                    },
                    {
                        setProgressVisibility(false)
                    })

                dialogInterface.cancel()
            }
        )
    }

    override fun onDownloadAllClicked() {
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (it) {
                // The download result goes to OperationDownloadAllHandler after the progress
                // indicator is hidden; a denied permission is treated the same as pressing cancel.
                viewModel.onDownloadAllClicked(requireActivity()) {
                    setProgressVisibility(false)
                    OperationDownloadAllHandler(this)(it)
                }
            } else {
                onDownloadAllCancelClicked()
            }
        }
    }

    override fun onDownloadAllCancelClicked() {
        viewModel.onDownloadAllCancelClicked()
    }

    override fun onAddAttach() {
        openChooseScreen()
    }

    private fun openChooseScreen() {
        withPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (it) {
                // Opens the picker only after read permission is granted, offering the types in
                // MIME_TYPES.
                chooseFileLauncher.launch(MIME_TYPES)
            }
        }
    }

    override fun onDeleteAttach(name: String) {
        MessageDialog.showBaseMessage(
            context,
            ru.cyritec.input_master_new.R.style.DatePickerDialog,
            title = R.string.attachment_delete_alert_title,
            message = R.string.attachment_delete_alert_text,
            positiveText = ru.cyritec.input_master_new.R.string.cancel,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                setProgressVisibility(true)

                // The attachment is identified only by its name; both outcomes just hide the
                // progress indicator.
                viewModel.deleteAttachment(
                    name,
                    {
                        setProgressVisibility(false)
                    },
                    {
                        setProgressVisibility(false)
                    }
                )
            }
        )
    }

    override fun onHeaderClicked(sectionId: String) {
        viewModel.toggleSection(sectionId)
    }

    override fun onAttachClicked(attachment: BaseItem.Attachments.Attachment?) {
        // Covers both a null attachment and an attachment without a fileId, since either makes the
        // safe-call expression null.
        if (attachment?.fileId == null) {
            showMessage(R.string.file_empty, isError = true)
        } else {
            downloadOpenAttach(attachment)
        }
    }

    override fun onLinkedDocumentClick(id: Long) {
        // Any missing piece (the operation, a linked document with this id, or docInfo) ends the
        // call silently.
        val document = viewModel.operationFull?.operation ?: return
        val link = document.linkedDocuments?.firstOrNull { it.id == id } ?: return
        val docInfo = viewModel.docInfo ?: return
        val subject = link.run {
            // The linked document id fills both id and documentId.
            PaymentResult(
                id = id, documentId = id, documentType = documentType,
                sourceType = sourceType, documentVersion = documentVersion
            )
        }

        val data = PrintFromRequest(listOf(subject))
        // The same chain subject is built twice, the second time with the extra true flag, and
        // both feed ShareInfo. A detached fragment returns here.
        val linkedSubject = docInfo.getChainSubject(activity ?: return, id)
        val oneChatPart = docInfo.getChainSubject(activity ?: return, id, true)
        openPrintShowScreen(
            PrintFormActivity.getBundle(data, ShareInfo(linkedSubject, oneChatPart))
        )
    }

    override fun onLightClicked() {
        LightNotFoundFragment.newInstance().show(childFragmentManager, "LightNotFoundFragment")
    }

    private fun oneWindowDocument(isClarification: Boolean = false) {
        // Like editDocument, but paymentEditMode is false, oneWindow is true, and the clarify flag
        // and the document's info are added. Results go to oneWindowPaymentLauncher.
        FileUtil.saveDocumentToFile(requireActivity(), viewModel.docInfo.toString()) { outFile ->
            oneWindowPaymentLauncher.launch(
                bundleOf(
                    "argumentId" to outFile.path,
                    "payment" to viewModel.operationFull?.operation?.payment,
                    "paymentEditMode" to false,
                    "clarifyFlag" to isClarification,
                    "oneWindow" to true,
                    "documentId" to viewModel.operationFull?.operation?.id,
                    "documentInfo" to viewModel.operationFull?.operation?.toDocumentInfo()
                )
            )
        }
    }

    private fun toTemplate() {
        // The template-name screen takes no input here.
        templateNameActivityLauncher.launch(null)
    }

    private fun openRespondDocument() {
        val docInfo = viewModel.docInfo ?: return
        // The response swaps the payer and the recipient of the original document
        val payer = Payer(
            docInfo.recipient?.bank,
            docInfo.recipient?.company,
            docInfo.recipient?.individual,
            docInfo.recipient?.account ?: ""
        )
        val recipient = Recipient(
            docInfo.payer?.individual,
            docInfo.payer?.bank,
            docInfo.payer?.company,
            docInfo.payer?.account ?: ""
        )
        // Only payer and recipient are filled; every other field of the new document is null.
        val document = OperationDocument(null, payer, recipient, null, null, null)
        // Unlike edit and copy, no paymentEditMode or documentId extras are sent, only the file
        // path and the payment.
        FileUtil.saveDocumentToFile(requireActivity(), document.toString()) { outFile ->
            ackPaymentLauncher.launch(
                bundleOf(
                    "argumentId" to outFile.path,
                    "payment" to viewModel.operationFull?.operation?.payment
                )
            )
        }
    }

    private fun openSwiftForm() {
        val operation = viewModel.operationFull?.operation ?: return
        // Only a PrintEFromRequest names the statement that holds the SWIFT message; the base
        // getRequest returns a PrintFromRequest, and then the tap does nothing.
        val request = getRequest(
            PaymentResult(
                operation.id,
                operation.id,
                operation.documentType,
                operation.documentVersion,
                operation.sourceType,
                documentTypeName = operation.documentTypeName ?: "Print form"
            )
        ) as? PrintEFromRequest ?: return
        activity?.let { context ->
            val intent = Intent(activity, PrintFormActivity::class.java)
            // The SWIFT print request is rebuilt from the requestId and operationId of the
            // PrintEFromRequest.
            val printRequest = PrintSFromRequest(request.requestId, request.operationId)
            // A null activity inside this let returns from openSwiftForm itself, because let is
            // inline; no activity is started in that case.
            val info = viewModel.docInfo?.let { docInfo ->
                ShareInfo(docInfo.getSubject(activity ?: return), docInfo.getBody(activity ?: return))
            }
            intent.putExtras(PrintFormActivity.getBundle(printRequest, info))
            context.startActivity(intent)
        }
    }

    private fun openPrintFrom() {
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (it) {
                openBasePrintFrom()
            }
        }
    }

    /**
     * Opens the generic print form for the current operation; with no loaded operation nothing
     * happens.
     */
    private fun openBasePrintFrom() {
        val operation = viewModel.operationFull?.operation ?: return
        val result = PaymentResult(
            operation.id,
            operation.id,
            operation.documentType,
            operation.documentVersion,
            operation.sourceType,
            documentTypeName = operation.documentTypeName ?: "Print form"
        )
        // Whatever getRequest returns is passed to getBundle unchanged, so an override's request
        // type reaches the print screen here too.
        val request = getRequest(result)
        // For RC, IKVO and AANE documents the share text is built from the first linked
        // document of the same type, and linkedId may be null. Every other type uses the
        // document's own subject and body.
        val info = if (result.documentType != OperationDocument.RC && result.documentType != OperationDocument.IKVO && result.documentType != OperationDocument.AANE) {
            viewModel.docInfo?.let { docInfo ->
                ShareInfo(docInfo.getSubject(activity ?: return), docInfo.getBody(activity ?: return))
            }
        } else {
            viewModel.docInfo?.let { docInfo ->
                val linkedId = docInfo.linkedDocuments
                    ?.firstOrNull { linked -> linked.documentType == result.documentType }
                    ?.id
                ShareInfo(
                    docInfo.getChainSubject(activity ?: return, linkedId),
                    docInfo.getChainSubject(activity ?: return, linkedId, true)
                )
            }
        }
        openPrintShowScreen(PrintFormActivity.getBundle(request, info))
    }

    /**
     * Overridable hook. Here it returns a PrintFromRequest with the single given result, which
     * makes openSwiftForm stop early unless a subclass returns a PrintEFromRequest.
     */
    open fun getRequest(model: PaymentResult): Any {
        return PrintFromRequest(listOf(model))
    }

    /**
     * Does nothing while the fragment is not attached to an activity.
     */
    fun openPrintShowScreen(bundle: Bundle) {
        activity?.let {
            val intent = Intent(activity, PrintFormActivity::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /**
     * Maps a status change to the action reported to the caller: for example SUBS_REMOVE becomes
     * SUBS_REJECT, SEND becomes OPEN_SEND, and unlisted values such as EDIT become CHANGE.
     */
    private fun transformOperationAction(actionType: CHANGE_OPERATION): OAction {
        return when (actionType) {
            CHANGE_OPERATION.SUBS,
            CHANGE_OPERATION.WITHDRAW
            -> OAction.CHANGE
            CHANGE_OPERATION.SUBS_REJECT,
            CHANGE_OPERATION.SUBS_REMOVE
            -> OAction.SUBS_REJECT
            CHANGE_OPERATION.SUBS_AND_SEND -> OAction.SUBS
            CHANGE_OPERATION.SEND -> OAction.OPEN_SEND
            else -> OAction.CHANGE
        }

    }

    private fun showFormDialog(
        roleUser: RoleUser,
        operationsList: List<DBaseItem>,
        changeOperation: CHANGE_OPERATION,
        isBottomSheetFragment: Boolean
    ) {
        val activity = activity ?: return
        // && binds tighter than ||, so the document button appears for SIGN_WITH_KEY with SEND or
        // SUBS_AND_SEND, and for any role with EDIT or RETURN_ERROR; NO_SIGN with SEND gets null.
        val documentButton = if (roleUser == RoleUser.SIGN_WITH_KEY
            && changeOperation in arrayOf(
                CHANGE_OPERATION.SEND,
                CHANGE_OPERATION.SUBS_AND_SEND
            )
            || changeOperation in arrayOf(
                CHANGE_OPERATION.EDIT,
                CHANGE_OPERATION.RETURN_ERROR
            )
        ) {
            Triple(
                R.string.operation_menu_document,
                R.drawable.ic_to_document_white, View.OnClickListener { openPrintFrom() }
            )
        } else null

        // The template button appears only for SIGN_WITH_KEY after SEND or SUBS_AND_SEND.
        val templateButton = if (roleUser == RoleUser.SIGN_WITH_KEY
            && changeOperation in arrayOf(
                CHANGE_OPERATION.SEND,
                CHANGE_OPERATION.SUBS_AND_SEND
            )
        ) {
            Triple(
                R.string.dialog_form_to_draft,
                R.drawable.ic_to_draft_white, View.OnClickListener { toTemplate() }
            )
        } else null

        FormDialog.showDialog(
            activity,
            operationsList,
            documentButton,
            templateButton,
            R.string.dialog_form_success,
            {
                // With the default isBottomSheetFragment of true, the sheet is dismissed before
                // either branch below runs.
                if (isBottomSheetFragment) {
                    dismissAllowingStateLoss()
                }
                // SUBS, WITHDRAW and SUBS_REJECT refresh the status and data in place; every other
                // operation reports its mapped action and closes the sheet.
                when (changeOperation) {
                    CHANGE_OPERATION.SUBS,
                    CHANGE_OPERATION.WITHDRAW,
                    CHANGE_OPERATION.SUBS_REJECT -> {
                        viewModel.updateStatus(changeOperation)
                        viewModel.updateData()
                        updateForm()
                        onDocumentChange?.invoke(
                            transformOperationAction(changeOperation),
                            model,
                            itemPosition
                        )
                    }
                    else -> {
                        val action = transformOperationAction(changeOperation)
                        onDocumentChange?.invoke(action, model, itemPosition)
                        dismissAllowingStateLoss()
                    }
                }
            })
    }

    /**
     * isBottomSheetFragment defaults to true, which lets the FormDialog's confirm dismiss this
     * sheet.
     */
    internal fun showChangeStatusDialog(
        changeOperation: CHANGE_OPERATION,
        isBottomSheetFragment: Boolean = true
    ) {
        // Demo mode skips the no-key warning, so a SIGN_WITHOUT_KEY subscription then falls
        // through to the form dialog.
        if (!prefs.isDemo && viewModel.role == RoleUser.SIGN_WITHOUT_KEY
            && changeOperation == CHANGE_OPERATION.SUBS
        ) {
            showSubsNoKeyDialog()
        } else if (viewModel.role == RoleUser.NO_SIGN && changeOperation
            == CHANGE_OPERATION.SUBS_REMOVE
        ) {
            // NO_SIGN clearing a subscription only gets a success message: no form dialog opens
            // and onDocumentChange is not called.
            binding.bmMessage.showSuccessMessage(
                R.string.operation_clear_subs_success
            )
        } else
            showFormDialog(
                roleUser = viewModel.role,
                operationsList = viewModel.getFormDialog(changeOperation),
                changeOperation = changeOperation,
                isBottomSheetFragment = isBottomSheetFragment
            )
    }

    /**
     * Both the positive button and any other dismissal of the dialog close the sheet.
     */
    private fun showSubsNoKeyDialog() {
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_add_file_warning_title,
            message = R.string.operation_subs_new_without_key,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.cancel()
                dismissAllowingStateLoss()
            },
            dismissListener = {
                dismissAllowingStateLoss()
            }
        )
    }

    /**
     * Resolves the string resource and passes it to the text overload.
     */
    private fun showMessage(messageResId: Int, isError: Boolean = false) {
        val message = getString(messageResId)
        showMessage(message, isError)
    }

    @StringRes
    private fun getApplyTextResId(roleUser: RoleUser?, status: Long?): Int {
        // Example: status 3 with NO_SIGN gives operation_send_on_subs, while 3 with ACCEPTOR falls
        // to operation_subs. A null or unlisted status gives operation_subs_and_send.
        return when (status) {
            3L -> when (roleUser) {
                RoleUser.SIGN_WITHOUT_KEY,
                RoleUser.SIGN_WITH_KEY,
                RoleUser.SING_WITH_DOCS -> R.string.operation_subs_and_send
                RoleUser.NO_SIGN -> R.string.operation_send_on_subs
                else -> R.string.operation_subs
            }
            4L -> R.string.operation_subs_and_send
            5L -> when (roleUser) {
                RoleUser.NO_SIGN -> R.string.operation_recall_subs
                else -> R.string.operation_subs
            }
            6L -> R.string.operation_send
            else -> R.string.operation_subs_and_send
        }
    }

    @StringRes
    private fun getCancelTextResId(roleUser: RoleUser?, statusId: Long?): Int {
        // Example: status 4 with ACCEPTOR gives operation_reject, while 6 with SIGN_WITH_KEY gives
        // operation_clear_subs_all. A null or unlisted status gives operation_subs.
        when (statusId) {
            3L -> return when (roleUser) {
                RoleUser.SIGN_WITHOUT_KEY, RoleUser.SIGN_WITH_KEY, RoleUser.SING_WITH_DOCS -> R.string.operation_subs
                else -> R.string.operation_send
            }
            4L -> return if (roleUser === RoleUser.ACCEPTOR) R.string.operation_reject else R.string.operation_clear_subs
            5L -> return R.string.operation_reject_subs
            6L -> return if (roleUser === RoleUser.SIGN_WITH_KEY) R.string.operation_clear_subs_all else R.string.operation_clear_subs
        }
        return R.string.operation_subs
    }

    companion object {
        val MIME_TYPES = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf",
            "image/jpeg",
            "image/png",
            "image/*",
            "image/bmp",
            "image/x-windows-bmp",
            "image/tiff",
            "image/x-tiff",
            "application/vnd.ms-powerpoint",
            "application/pkcs10",
            "application/x-pem-file",
            "application/zip",
            "application/octet-stream",
            "application/x-rar-compressed",
            "application/x-rar",
            "application/rar",
            "application/x-7z-compressed"
        )

        /**
         * The three values are set directly on the new instance rather than put into fragment
         * arguments.
         */
        fun newInstance(
            model: OperationFull,
            onDocumentChange: (action: OAction, documentData: OperationFull?, itemPosition: Int) -> Unit,
            itemPosition: Int
        ): OperationBottomSheetFragment {
            val fragment = OperationBottomSheetFragment()
            fragment.onDocumentChange = onDocumentChange
            fragment.model = model
            fragment.itemPosition = itemPosition
            return fragment
        }
    }
}
