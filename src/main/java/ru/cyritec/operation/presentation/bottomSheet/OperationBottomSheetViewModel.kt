/*
 * Holds the state behind the payment document sheet and exposes it as LiveData. setupData stores
 * the operation, shows a progress row and starts updateData, which loads the document, history and
 * button codes. updateContentList then rebuilds every row from docInfo, history, buttons,
 * expandedSections, historyMode and downloadState. Actions such as changeDocument, removeDocument,
 * createTemplate and the attachment calls run their use cases in viewModelScope and answer through
 * callbacks or the error LiveData. Attachment edits reload through updateData afterwards, so the
 * rows match the server.
 */
package ru.cyritec.operation.presentation.bottomSheet

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.state.ErrorState
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.payment.entities.AttachmentEntity
import ru.cyritec.base_interfaces.payment_templates.Template
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.data.entities.OpItem
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.operation.R
import ru.cyritec.operation.domain.exception.OperationException
import ru.cyritec.operation.domain.operations.GetDocumentUseCase
import ru.cyritec.operation.domain.operations.TemplatesUseCase
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase
import ru.cyritec.print_form.domain.PrintFormUseCase
import ru.cyritec.print_form.entities.AttachmentsBody
import ru.cyritec.shared_operation_extensions.getColorSum
import ru.cyritec.shared_operation_extensions.getFormatType
import ru.cyritec.shared_operation_extensions.getImageStatus
import ru.cyritec.shared_operation_extensions.getOtherFormatStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Runs callback only when the receiver has a non-whitespace character, so "" and "   " are
 * skipped; the row builders rely on this to leave out blank fields.
 */
fun String.letIfNotBlank(callback: (String) -> Unit) {
    if (!isBlank()) callback(this)
}

/**
 * Data of the payment document card ([OperationBottomSheetFragment]): loads the document, its
 * history and buttons, builds the rows of the sheet and runs its actions (sign, send, withdraw,
 * remove, template, attachments). Dependencies come from [operationBottomSheetDi]; the outcomes go
 * through the functions beside this class (toPayment, notifyRemoveDocumentResult, reportAttachment*, ...).
 */
open class OperationBottomSheetViewModel(val app: Application) : AndroidViewModel(app), DIAware {

    /**
     * The container is built from operationBottomSheetDi on first access, and each by instance()
     * delegate below also resolves only on its first read.
     */
    override val di: DI = DI.lazy(init = operationBottomSheetDi)

    private val prefs: Prefs by instance()
    /**
     * This and purposeUseCase are internal so extension functions outside the class can reach
     * them; purposePromptFor uses purposeUseCase.
     */
    internal val resourceHelper: ResourceHelper by instance()
    private val getDocumentUseCase: GetDocumentUseCase by instance()
    private val signManager: SignManager by instance()
    private val templatesUseCase: TemplatesUseCase by instance()
    private val paymentUseCase: PaymentUseCase by instance()
    private val printFormUseCase: PrintFormUseCase by instance()
    internal val purposeUseCase: GetPurposeUseCase by instance()

    /**
     * Set with value in setupData and updateStatus, which must run on the main thread, and posted
     * from updateContentList.
     */
    val liveContent = MutableLiveData<List<BaseItem>>()
    val liveHeader = MutableLiveData<OperationDetailHeader>()
    /**
     * Internal so code outside the class in this module can write it; the screen reads only error.
     */
    internal val _error = MutableLiveData<ErrorState>()
    val error: LiveData<ErrorState> get() = _error

    /**
     * Set by setupData and replaced by applyPurpose; getDocInfo writes the server status into its
     * operation in place.
     */
    var operationFull: OperationFull? = null
    /**
     * Written only through setDocInfo; while it is null the payer, recipient and details sections
     * are skipped.
     */
    var docInfo: OperationDocument? = null
        private set
    /**
     * Every item sent with the document; only those of type OpItem.HISTORY are shown in history
     * mode.
     */
    private var history: List<OpItem> = emptyList()
    /**
     * Raw codes from getButtons; BaseItem.Buttons.getOperationButtons maps them to the buttons
     * row.
     */
    private var buttons: List<String> = emptyList()
    /**
     * All three sections start open; toggleSection flips one at a time.
     */
    private val expandedSections = mutableSetOf(SECTION_PAYER, SECTION_RECIPIENT, SECTION_DETAILS)
    private var historyMode = false
    /**
     * Goes DOWNLODING, then COMPLETE, or back to NOT_DOWNLODED on cancel.
     */
    private var downloadState = BaseItem.Attachments.NOT_DOWNLODED
    /**
     * Kept so onDownloadAllCancelClicked can cancel the running download.
     */
    private var downloadJob: Job? = null

    /**
     * Read from prefs on every access for the operation's account; a null accountId is passed
     * through.
     */
    val role: RoleUser get() = prefs.getRole(operationFull?.accountId)

    /**
     * True while there is no document or no details; toPayment passes it to the converter.
     */
    val isResident: Boolean get() = docInfo?.details?.isResident ?: true

    /**
     * Shared by updateData, removeDocument, createTemplate and onDownloadAllClicked;
     * changeDocument and saveAttachments catch their own exceptions instead.
     */
    private val exceptionHandler = exceptionHandler()

    /**
     * operationFull must be set first, since updateHeader and updateData read it; the progress row
     * stays until the real rows are posted.
     */
    fun setupData(model: OperationFull) {
        operationFull = model
        updateHeader()
        liveContent.value = listOf(BaseItem.Progress())
        updateData()
    }

    /** Reloads the document and its buttons, then rebuilds the rows; [onEnd] runs when done. */
    fun updateData(onEnd: () -> Unit = {}) {
        // An exception from getDocInfo or getButtons skips updateContentList and onEnd and goes to
        // exceptionHandler.
        viewModelScope.launch(exceptionHandler) {
            // Runs first so docInfo, history and the refreshed status are in place before the rows
            // are built.
            getDocInfo()
            val operation = operationFull?.operation
            // No operation, or a null answer, leaves buttons empty and the buttons row out.
            buttons = operation?.let {
                getDocumentUseCase.getButtons(it.id, it.documentType, it.documentVersion, it.sourceType)?.arrayData
            } ?: emptyList()
            updateContentList()
            // onEnd runs only after the rebuild; the attachment calls report success here, after
            // the reload.
            updateDataEnd(onEnd)
        }
    }

    /** Loads the document card and its status history; the server's status replaces the list's. */
    open suspend fun getDocInfo() {
        // Without a model or an operation it returns quietly and leaves docInfo and history as
        // they were.
        val full = operationFull ?: return
        val operation = full.operation ?: return
        // A null companyId or currency code is sent as "" and a missing status as 0; a null answer
        // throws LoadingContentException.
        val document = getDocumentUseCase.getInfo(
            full.companyId ?: "", operation.id, operation.documentType.toLong(),
            operation.status?.id ?: 0L, operation.sourceType, operation.currencyCode ?: ""
        ) ?: throw OperationException.LoadingContentException()
        history = document.data
        document.docInfo?.let { setDocInfo(it) }
        // Mutated in place so the header built next shows the server status; a missing status
        // keeps the old one.
        document.docInfo?.document?.status?.let { operation.status = it }
        updateHeader()
    }

    fun setDocInfo(operationDocument: OperationDocument) {
        docInfo = operationDocument
    }

    fun updateHeader() {
        val operation = operationFull?.operation ?: return
        // postValue lets this run from any thread; the subtitle reads like "№ 15, " followed by
        // createDate.
        liveHeader.postValue(
            OperationDetailHeader(
                backgroundColor = ContextCompat.getColor(app, operation.getColorSum()),
                title = operation.operationName ?: operation.getFormatType(app),
                subTitle = "№ ${operation.number}, ${operation.createDate}",
                amount = operation.spannableSum,
                status = operation.getImageStatus() to operation.getOtherFormatStatus(app)
            )
        )
    }

    /** Switches between the requisites and the status history. */
    fun toggleMode() {
        historyMode = !historyMode
        updateContentList()
    }

    fun toggleSection(sectionId: String) {
        // remove returns false when the id was absent, and then it is added: with "payer" open,
        // one call closes it and the next opens it.
        if (!expandedSections.remove(sectionId)) expandedSections.add(sectionId)
        updateContentList()
    }

    /** The document changes status on the server: the rows show progress until the reload. */
    fun updateStatus(change: CHANGE_OPERATION) {
        // NONE leaves the rows alone; any other change shows one progress row until a later
        // rebuild. Uses value, so call it on the main thread.
        if (change != CHANGE_OPERATION.NONE) liveContent.value = listOf(BaseItem.Progress())
    }

    internal fun updateContentList() {
        val list = ArrayList<BaseItem>()
        if (historyMode) {
            // A new formatter each call, in the device locale, printing day.month.year
            // hours:minutes.
            val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            // Non-history items are dropped; the rest are ordered by
            // StatusHistoryDescendingComparator.
            history.filter { it.type == OpItem.HISTORY }
                .sortedWith(StatusHistoryDescendingComparator())
                .forEach {
                    // A missing date gives empty text and 0 as the last value; a missing title or
                    // subtitle gives empty text.
                    list.add(
                        BaseItem.History(
                            it.date?.let { date -> format.format(Date(date)) } ?: "",
                            it.title?.toString() ?: "",
                            it.subTitle ?: "",
                            it.date ?: 0L
                        )
                    )
                }
        } else {
            // Added only when at least one code maps to a button, and then it is the first row.
            BaseItem.Buttons.getOperationButtons(buttons).takeIf { it.isNotEmpty() }?.let {
                list.add(BaseItem.Buttons(it))
            }
            // Each section may be missing entirely or shown as a bare closed header.
            addPayer(list)
            addRecipient(list)
            addDetails(list)
            addAttachments(list)
            // Each linked document becomes a pair of its type name, or "" when absent, and its id.
            docInfo?.linkedDocuments?.takeIf { it.isNotEmpty() }?.let { docs ->
                list.add(BaseItem.LinkedDocuments(docs.map { (it.documentTypeName ?: "") to it.id }))
            }
        }
        // postValue lets this run off the main thread; several posts before the main thread runs
        // deliver only the last list.
        liveContent.postValue(list)
    }

    /**
     * Always adds the header, open or closed, and tells the caller whether to add the section's
     * rows.
     */
    private fun section(list: ArrayList<BaseItem>, id: String, titleRes: Int): Boolean {
        val expanded = id in expandedSections
        list.add(BaseItem.Header(id, app.getString(titleRes), expanded))
        return expanded
    }

    /**
     * Null or blank values give no row.
     */
    private fun info(list: ArrayList<BaseItem>, titleRes: Int, value: String?) {
        value?.letIfNotBlank { list.add(BaseItem.Info(app.getString(titleRes), it)) }
    }

    private fun addPayer(list: ArrayList<BaseItem>) {
        // No payer means no section at all, not even a header.
        val payer = docInfo?.payer ?: return
        if (!section(list, SECTION_PAYER, R.string.title_payer)) return
        // Company values come first; the individual's are used when the company or its field is
        // null.
        info(list, R.string.item_payer_name_hint, payer.company?.name ?: payer.individual?.fullname)
        info(list, R.string.item_payer_inn_hint, payer.company?.inn ?: payer.individual?.inn)
        (payer.company?.kpp ?: payer.individual?.kpp)?.letIfNotBlank(payerInfoKppHintCallback(list))
        info(list, R.string.item_payer_account_hint, payer.account)
        info(list, R.string.item_recipient_bank_hint, payer.bank?.name)
        // Declarant, private beneficiary and other-person fields each go to their own adder class
        // with the list and this view model, only when not blank.
        docInfo?.details?.declarant?.letIfNotBlank(PayerDeclarantHint(list, this))
        docInfo?.details?.beneficiaryPrivate?.let {
            it.name?.letIfNotBlank(PayerBenPrivate(list, this))
            it.inn?.letIfNotBlank(PayerBenPrivateInn(list, this))
            it.reason?.letIfNotBlank(PayerBenPrivateReason(list, this))
            it.birthday?.letIfNotBlank(PayerBenPrivateBirthday(list, this))
        }
        docInfo?.details?.otherPerson?.let {
            it.name?.letIfNotBlank(PayerOtherPersonName(list, this))
            it.inn?.letIfNotBlank(PayerOtherPersonInn(list, this))
            it.kpp?.letIfNotBlank(PayerOtherPersonKpp(list, this))
            it.address?.letIfNotBlank(PayerOtherPersonAddress(list, this))
            it.proxyNumber?.letIfNotBlank(PayerOtherPersonNumber(list, this))
            it.proxyDate?.letIfNotBlank(PayerOtherPersonDate(list, this))
        }
    }

    private fun addRecipient(list: ArrayList<BaseItem>) {
        // Same rule as the payer: no recipient, no section.
        val recipient = docInfo?.recipient ?: return
        if (!section(list, SECTION_RECIPIENT, R.string.title_recipient)) return
        info(list, R.string.item_recipient_name_hint, recipient.company?.name ?: recipient.individual?.fullname)
        info(list, R.string.item_recipient_inn_hint, recipient.company?.inn ?: recipient.individual?.inn)
        (recipient.company?.kpp ?: recipient.individual?.kpp)?.letIfNotBlank(RecipientKppHint(list, this))
        // The address row exists only for an individual recipient.
        recipient.individual?.address?.letIfNotBlank(RecipientAddressHint(list, this))
        info(list, R.string.item_recipient_account_hint, recipient.account)
        recipient.bank?.name?.letIfNotBlank(RecipientBankHint(list, this))
        docInfo?.details?.beneficiary?.let {
            it.name.letIfNotBlank(RecipientBeneficiaryNameHint(list, this))
            it.account.letIfNotBlank(RecipientBeneficiaryAccountHint(list, this))
        }
    }

    private fun addDetails(list: ArrayList<BaseItem>) {
        // No details, no section; after the amount, each field goes to its own adder class when
        // not blank.
        val details = docInfo?.details ?: return
        if (!section(list, SECTION_DETAILS, R.string.title_details)) return
        info(list, R.string.item_requisite_amount_payment_hint, details.amount)
        details.comment.letIfNotBlank(RecipientInfoAdder(list, this))
        details.uipCode?.letIfNotBlank(UipInfoAdder(list, this))
        // The income type code is turned into a string before the blank check.
        details.codeIncomeType?.toString()?.letIfNotBlank(IncomeTypeCodeInfoAdder(list, this))
        details.status?.letIfNotBlank(StatusInfoAdder(list, this))
        details.kbk?.letIfNotBlank(Kbk104InfoAdder(list, this))
        details.oktmo?.letIfNotBlank(OktmoInfoAdder(list, this))
        details.reason?.letIfNotBlank(ReasonInfoAdder(list, this))
        details.period?.letIfNotBlank(PeriodInfoAdder(list, this))
        details.number?.letIfNotBlank(NumberInfoAdder(list, this))
        details.date?.letIfNotBlank(DateInfoAdder(list, this))
        details.uin?.letIfNotBlank(UinInfoAdder(list, this))
        details.customCode?.letIfNotBlank(CustomCodeInfoAdder(list, this))
    }

    private fun addAttachments(list: ArrayList<BaseItem>) {
        val attachments = docInfo?.attachments ?: emptyList()
        // Attachments are editable only when the status id is 3; any other status shows them
        // read-only.
        val canChange = operationFull?.getStatusId() == 3L
        // With no files and no right to change them, the attachments row is left out.
        if (attachments.isEmpty() && !canChange) return
        // Every file row carries the same canChange flag; an empty list shows NONE instead of the
        // download state.
        list.add(
            BaseItem.Attachments(
                attachments.map { BaseItem.Attachments.Attachment(it.fileId, it.originalName, null, canChange, it.size) },
                canChange,
                if (attachments.isEmpty()) BaseItem.Attachments.NONE else downloadState
            )
        )
    }

    /**
     * Sums all attachment sizes, 0 when there are none: sizes 100 and 250 give 350.
     */
    fun getAllAttachmentsSize(): Long = docInfo?.attachments?.sumOf { it.size } ?: 0L

    /**
     * Runs [change] through the signing service. [onSuccess] follows a change that succeeded;
     * otherwise the message is shown as an error dialog and [onError] runs.
     */
    fun changeDocument(change: CHANGE_OPERATION, onSuccess: () -> Unit, onError: () -> Unit) {
        // Without an operation onError runs at once and nothing is launched.
        val operation = operationFull?.operation ?: return onError()
        // Only the first payment result built from the operation is sent.
        val request = operation.toPaymentResult().first()
        // Launched without exceptionHandler; every exception is caught below and becomes a dialog
        // message.
        viewModelScope.launch {
            val message = try {
                // Signing by a NO_SIGN user goes through sendForSignDocument instead of
                // signDocument.
                if (change == CHANGE_OPERATION.SUBS && role == RoleUser.NO_SIGN) {
                    // Success gives ""; a null or empty error message falls back to the base error
                    // title.
                    signManager.sendForSignDocument(request, false).let { result ->
                        if (result.isSuccess) "" else result.errorMessage?.ifEmpty { null } ?: app.getString(R.string.dialog_error_title_base)
                    }
                } else {
                    // A change with no mapping, NONE for example, gives an empty list, which
                    // createResult reads as success, so onSuccess runs.
                    createResult(
                        when (change) {
                            CHANGE_OPERATION.SUBS_AND_SEND -> signManager.signAndSendDocument(request)
                            CHANGE_OPERATION.SUBS -> signManager.signDocument(request)
                            CHANGE_OPERATION.SEND -> signManager.sendDocument(request)
                            CHANGE_OPERATION.SUBS_REMOVE -> signManager.removeSignDocument(request)
                            CHANGE_OPERATION.SUBS_REJECT -> signManager.refuseToSignDocument(request)
                            CHANGE_OPERATION.REJECT -> signManager.rejectDocument(request)
                            CHANGE_OPERATION.WITHDRAW -> signManager.withdrawFromSignDocument(request)
                            else -> emptyList()
                        }
                    )
                }
            } catch (e: Exception) {
                // An exception without a message shows the base error title.
                e.message ?: app.getString(R.string.dialog_error_title_base)
            }
            // The empty string is the only success signal, so each failure path above must give
            // non-empty text.
            if (message.isEmpty()) {
                onSuccess()
            } else {
                _error.value = ErrorState.ShowDialog(message, false)
                onError()
            }
        }
    }

    /** "" when every result is a success; else the error messages, one a line. */
    private fun createResult(results: List<SignManager.Result>): String = when {
        // One NoKeyFound outweighs any number of errors: only the no-key message is shown.
        results.any { it is SignManager.Result.NoKeyFound } -> app.getString(R.string.operation_subs_new_without_key)
        // Two errors "A" and "B" give "A\nB"; if every message is blank the base error title is
        // used.
        results.any { it is SignManager.Result.Error } -> results.filterIsInstance<SignManager.Result.Error>()
            .joinToString("\n", transform = signErrorMessage).ifBlank { app.getString(R.string.dialog_error_title_base) }
        else -> ""
    }

    /** Deletes the draft on the server; [onEnd] runs once it is gone. */
    fun removeDocument(onEnd: () -> Unit) {
        // Without a model or an operation it returns and onEnd never runs.
        val full = operationFull ?: return
        val operation = full.operation ?: return
        viewModelScope.launch(exceptionHandler) {
            // The repo picks the draft path by the status; it also deletes the local copy (Room: off the main thread).
            notifyRemoveDocumentResult(
                withContext(Dispatchers.IO) { getDocumentUseCase.remove(full.companyId ?: "", operation.id, full.getStatusId() ?: 0L) }
            ) { text, isFinish -> if (isFinish) onEnd() else _error.value = ErrorState.ShowDialog(text, false) }
        }
    }

    /** Saves the document as a template named [name]; the outcome is told in a dialog. */
    fun createTemplate(name: String, onEnd: () -> Unit) {
        val full = operationFull ?: return
        val operation = full.operation ?: return
        // Before a document is loaded nothing happens and onEnd never runs.
        val doc = docInfo ?: return
        viewModelScope.launch(exceptionHandler) {
            // Casts the loaded document and converts it with isResident; its payer, recipient and
            // details go into the template.
            val entity = toPayment(doc)
            // A null or non-numeric company id becomes 0.
            val result = templatesUseCase.createTemplate(
                operation.payment,
                full.companyId?.toLongOrNull() ?: 0L,
                Template(name, entity.payer, entity.recipient, entity.details, operation.isMcbPayment)
            )
            // Each outcome shows its message in a dialog, then runs onEnd; the Boolean is ignored.
            val callback: (String, Boolean) -> Unit = { message, _ ->
                _error.value = ErrorState.ShowDialog(message, false)
                onEnd()
            }
            when (result) {
                is Response.Success -> deliverTemplateResult(callback, app.getString(R.string.operation_message_created_temp), true)
                is Response.Error -> reportTemplateNotCreated(callback)
                is Response.Exception -> reportTemplateCreationFailed(callback)
            }
        }
    }

    /** Adds the chosen file to the document and saves it again. */
    fun addAttachment(attachment: Attachment, onFail: (String) -> Unit, onSuccess: () -> Unit) {
        // Without a document neither onFail nor onSuccess runs.
        val doc = docInfo ?: return
        val current = doc.attachments ?: emptyList()
        // A duplicate needs both name and size to match; the same name with another size is added.
        if (current.any { it.originalName == attachment.originalName && it.size == attachment.size }) {
            return reportAttachmentAlreadyExists(onFail)
        }
        // The whole list is saved again: existing files keep their fileId and the new one goes
        // with 0. On success the document is reloaded before onSuccess is reported.
        saveAttachments(
            current.map { AttachmentEntity(it.fileId, it.originalName, it.size, it.data) } +
                    AttachmentEntity(0, attachment.originalName, attachment.size, attachment.data)
        ) { response ->
            when (response) {
                is Response.Success -> updateData { notifyAttachmentSuccess(onSuccess) }
                is Response.Error -> reportAttachmentResponseError(onFail, response)
                is Response.Exception -> reportAttachmentException(onFail, response)
            }
        }
    }

    fun deleteAttachment(name: String, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        // Without a document or with a null list it returns and no callback runs.
        val current = docInfo?.attachments ?: return
        // Every attachment with that name is removed; an unknown name saves the list unchanged and
        // still reports success after the reload.
        saveAttachments(
            current.filter { it.originalName != name }.map { AttachmentEntity(it.fileId, it.originalName, it.size, it.data) }
        ) { response ->
            when (response) {
                is Response.Success -> updateData { notifyDeleteAttachmentSuccess(onSuccess) }
                is Response.Error -> reportDeleteResponseError(onFail, response)
                is Response.Exception -> notifyDeleteAttachmentError(onFail, response)
            }
        }
    }

    /**
     * Without model, operation or document it returns and onResult is never called.
     */
    private fun saveAttachments(attachments: List<AttachmentEntity>, onResult: (Response<PaymentResultWithErrors?>) -> Unit) {
        val full = operationFull ?: return
        val operation = full.operation ?: return
        val doc = docInfo ?: return
        // A throwing savePayment becomes Response.Exception, so onResult always gets a Response
        // once the save starts.
        viewModelScope.launch {
            // Rebuilt from the current document; only the attachment list is replaced.
            val entity = toPayment(doc).apply { this.attachments = attachments }
            onResult(
                try {
                    paymentUseCase.savePayment(full.companyId?.toLongOrNull() ?: 0L, operation.payment, entity, operation.id)
                } catch (e: Exception) {
                    Response.Exception(e)
                }
            )
        }
    }

    /** Saves every attachment of the document to the device; [callback] gets the first file or null. */
    fun onDownloadAllClicked(context: Context, callback: (Any?) -> Unit) {
        // Any missing piece answers null at once, before the state changes.
        val full = operationFull ?: return callback(null)
        val operation = full.operation ?: return callback(null)
        val attachments = docInfo?.attachments ?: return callback(null)
        // The row shows downloading before the job starts.
        downloadState = BaseItem.Attachments.DOWNLODING
        updateContentList()
        downloadJob = viewModelScope.launch(exceptionHandler) {
            // Files are fetched and saved one after another; a null response or body skips that
            // file and the rest go on.
            val results = attachments.mapNotNull { attachment ->
                val body = printFormUseCase.getAttachment(
                    AttachmentsBody(
                        listOf(AttachmentsBody.File(attachment.fileId)), full.companyId ?: "", operation.id,
                        operation.sourceType, operation.documentType, operation.documentVersion,
                        operation.number, operation.createDate, attachment.originalName
                    )
                )?.body ?: return@mapNotNull null
                // Suspends until FileUtil calls back; saveFileCallback resumes with the saved
                // result.
                suspendCancellableCoroutine<Any> { continuation ->
                    FileUtil.saveToFile(context, body, attachment.originalName, saveFileCallback(continuation))
                }
            }
            // COMPLETE is set even when some or all files were skipped.
            downloadState = BaseItem.Attachments.COMPLETE
            updateContentList()
            // Gets only the files that were saved, in attachment order.
            resolveDownloadAllResult(callback, results, context)
        }
    }

    fun onDownloadAllCancelClicked() {
        // The state is reset even when the download had already finished.
        downloadJob?.cancel()
        downloadState = BaseItem.Attachments.NOT_DOWNLODED
        updateContentList()
    }

    /** Rows of the result dialog that follows a change of the document. */
    fun getFormDialog(change: CHANGE_OPERATION): List<DBaseItem> {
        val operation = operationFull?.operation
        val (title, body) = when (change) {
            // A NO_SIGN user gets the sent-for-signing text, others the signed text.
            CHANGE_OPERATION.SUBS -> if (role == RoleUser.NO_SIGN)
                R.string.operation_message_send_on_subs_document to R.string.operation_subs_new_no_subs
            else R.string.operation_message_subs_document to R.string.operation_message_subs_document_body
            // Sending, with or without signing, shows a success header with the operation's
            // amount, null when there is no operation.
            CHANGE_OPERATION.SEND, CHANGE_OPERATION.SUBS_AND_SEND -> return listOf(
                DBaseItem(DType.HEADER_SUM, DHeader(R.string.operation_message_success_pay, operation?.spannableSum, null, true))
            )
            CHANGE_OPERATION.SUBS_REMOVE -> R.string.operation_message_remove_subs_document to R.string.operation_message_remove_subs_document_body
            CHANGE_OPERATION.SUBS_REJECT -> R.string.operation_message_refuse_document to R.string.operation_message_refuse_document_body
            CHANGE_OPERATION.REJECT -> R.string.operation_message_reject_document to R.string.operation_message_reject_document_body
            CHANGE_OPERATION.WITHDRAW -> R.string.operation_menu_withdraw to R.string.operation_menu_withdraw_dialog_body
            else -> return emptyList()
        }
        // Unmapped changes, NONE among them, returned an empty list above.
        return listOf(DBaseItem(DType.HEADER, DHeader(title, body, null, true)))
    }

    /**
     * These ids key expandedSections and the Header rows, so toggleSection must get the same
     * strings.
     */
    companion object {
        const val SECTION_PAYER = "payer"
        const val SECTION_RECIPIENT = "recipient"
        const val SECTION_DETAILS = "details"
    }
}
