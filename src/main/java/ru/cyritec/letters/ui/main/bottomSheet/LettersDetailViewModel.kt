/*
 * View model for one letter's detail sheet. setupData shows a progress row and then runs the form
 * and history loads in one IO coroutine. getElForm and getHistory store their results in fields,
 * and postContent rebuilds the whole item list from those fields plus the history and download
 * flags. Actions run in viewModelScope with exceptionHandler; where this class calls the caller's
 * callbacks itself, it switches to the main dispatcher first. Most actions return silently when
 * the letter or the loaded form is null.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.state.ErrorState
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.letters.R
import ru.cyritec.letters.data.entities.Department
import ru.cyritec.letters.data.entities.Recipient
import ru.cyritec.letters.data.remote.GetDepartmentsRepository
import ru.cyritec.letters.datasource.CreateLetterRequest
import ru.cyritec.letters.datasource.CreateLetterResult
import ru.cyritec.letters.datasource.CreateLetterTemplateRequest
import ru.cyritec.letters.datasource.GetElFormResult
import ru.cyritec.letters.datasource.LettersDataSource
import ru.cyritec.letters.entities.GetElFormResponse
import ru.cyritec.letters.entities.Letter
import ru.cyritec.letters.entities.Status
import ru.cyritec.letters.ui.utils.DepartmentUtils
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI
import ru.cyritec.print_form.domain.PrintFormUseCase
import ru.cyritec.print_form.entities.AttachmentsBody

/**
 * The letter detail sheet: loads the letter's electronic form and history, edits its attachments,
 * and signs, sends, refuses, removes, deletes or saves it as a template. The sign steps run through
 * the functions beside this class (signResult, sendLetter, refuseSign, removeSign, sendToSignResult).
 */
class LettersDetailViewModel(
    internal val app: Application,
    internal val prefs: Prefs,
    internal val resourceHelper: ResourceHelper,
    internal val signManager: SignManager,
    private val useCase: LettersDataSource,
    private val departmentsRepository: GetDepartmentsRepository,
    private val printFormUseCase: PrintFormUseCase,
) : AndroidViewModel(app) {

    /**
     * Internal so other code in the module can post to it. postContent replaces the whole list
     * each time.
     */
    internal val _liveContent = MutableLiveData<List<BaseItem>>()
    /**
     * Written with postValue because errors come up in IO coroutines.
     */
    internal val _error = MutableLiveData<ErrorState>()
    val error: LiveData<ErrorState> = _error

    private val _currentRecipient = MutableLiveData<Recipient?>()
    val currentRecipient: LiveData<Recipient?> = _currentRecipient

    private val exceptionHandler = LettersDetailViewModelExceptionHandler(this)

    /**
     * Holds the last loaded electronic form. It stays null until getElForm succeeds, and
     * postContent, the attachment edits, template creation and download all stop early while it is
     * null.
     */
    private var elForm: GetElFormResponse? = null
    private var history: List<BaseItem.History> = emptyList()
    /**
     * Stays cached after the first non-empty lookup. While it is empty, each updateRecipient call
     * tries again.
     */
    private var departments: List<Department> = emptyList()
    /**
     * Download state shown on the attachments row. It is set to complete when the download loop
     * ends and reset when the download is cancelled.
     */
    private var downloadState = BaseItem.Attachments.NOT_DOWNLODED
    /**
     * Kept so that onDownloadAllCancelClicked can cancel the running download.
     */
    private var downloadJob: Job? = null

    /** Shows the status history in place of the letter's fields; toggled by a tap on the status. */
    var withHistoryStatuses = false
        private set

    /**
     * Filled by updateRecipient from the form's departmentType. It stays empty until then, or when
     * the department is not found.
     */
    var recipientName: String = ""
        private set
    var directionName: String = ""
        private set

    /** The file endings the recipient accepts, as the file chooser takes them ("pdf,jpg"). */
    val extensions: String? get() = _currentRecipient.value?.fileExtensions
    /**
     * Uses the recipient's limit when a recipient is known, otherwise 10 MB.
     */
    val maxSizeMB: Int get() = _currentRecipient.value?.totalSize ?: DEFAULT_MAX_SIZE_MB
    /**
     * Missing sizes count as 0 bytes, and a missing list sums to 0.
     */
    val allAttachmentsSize: Long get() = elForm?.attachments.orEmpty().sumOf { it.size ?: 0L }

    /**
     * Every role except ACCEPTOR and NO_SIGN may sign.
     */
    fun canSign(): Boolean = prefs.getRole() != RoleUser.ACCEPTOR && prefs.getRole() != RoleUser.NO_SIGN

    /**
     * The Int limit is multiplied by a Long, so the product cannot overflow Int. Example: the
     * default 10 MB allows at most 10 × 1048576 = 10485760 bytes, and that exact size still
     * passes.
     */
    fun validateAttachmentsSize(): Boolean = allAttachmentsSize <= maxSizeMB * BYTES_IN_MB

    fun toggleMode() {
        withHistoryStatuses = !withHistoryStatuses
        // Rebuilds the list from the stored data without loading anything again.
        postContent()
    }

    fun setupData(letter: Letter?) {
        letter ?: return
        // Set directly with value, so the progress row appears before loading starts.
        _liveContent.value = listOf(BaseItem.Progress())
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The two loads run one after the other in the same coroutine.
            loadElForm(this@LettersDetailViewModel, letter)
            loadHistory(this@LettersDetailViewModel, letter)
        }
    }

    internal suspend fun getElForm(letter: Letter) {
        // The company id goes as a string together with the letter's id, type, version and source,
        // which the elform endpoint needs together.
        when (val result = useCase.getElForm(
            letter.companyId.toString(), letter.id, letter.documentType, letter.documentVersion, letter.sourceType
        )) {
            is GetElFormResult.Success -> {
                // Stored first because postContent builds from elForm. updateRecipient runs before
                // postContent so the direction and recipient names are ready for the list.
                elForm = result.data
                updateRecipient(result.data.departmentType)
                postContent()
            }
            is GetElFormResult.Error -> _error.postValue(ErrorState.ShowDialog(result.errorMessage, false))
            is GetElFormResult.Exception -> handleLettersException(this, result.exception)
        }
    }

    internal suspend fun getHistory(letter: Letter) {
        // Reads the history stored in elForm, so it is empty before a form is loaded. When an
        // event time cannot be parsed, the raw text is shown and dateMillis becomes 0.
        history = elForm?.history.orEmpty().map {
            val date = DateUtil.parseYYYYMMddTHHmmss(it.eventTime)
            BaseItem.History(
                date = date?.let { d -> DateUtil.timeToddMMyyyy(d.time) } ?: it.eventTime.orEmpty(),
                title = it.eventText.orEmpty(),
                description = it.updateUserName.orEmpty(),
                dateMillis = date?.time ?: 0L
            )
        }
        postContent()
    }

    private suspend fun updateRecipient(departmentType: Int?) {
        // Without a departmentType, the names and the recipient keep their previous values.
        departmentType ?: return
        if (departments.isEmpty()) {
            // Reads the database first. Only when that is empty is the network flow asked, taking
            // its first emission, or an empty list when it emits nothing.
            departments = departmentsRepository.getDepartmentsFromDb().ifEmpty {
                departmentsRepository.getDepartments(CompanyStorage.companyId).firstOrNull().orEmpty()
            }
        }
        directionName = DepartmentUtils.getDirectionName(departmentType, departments).orEmpty()
        recipientName = DepartmentUtils.getRecipientName(departmentType, departments).orEmpty()
        // Matches the recipient by id against departmentType across all departments. When none
        // matches, the recipient becomes null, so extensions is null and maxSizeMB falls back to
        // the default.
        _currentRecipient.postValue(departments.flatMap { it.recipients }.find { it.id == departmentType })
    }

    private fun postContent() {
        // Nothing is posted until a form is loaded, so the progress row stays on screen until
        // then.
        val form = elForm ?: return
        val items = mutableListOf<BaseItem>()
        // History mode shows only the history rows, with no buttons or letter fields.
        if (withHistoryStatuses) {
            items.addAll(history)
        } else {
            // canChange also decides whether attachments can be added or deleted.
            val canChange = form.status?.code == STATUS_DRAFT
            // The card's actions (LettersDetailBottomSheet.onAction): only a draft is edited or removed.
            val draftActions = if (canChange) listOf(BaseItem.Buttons.Action.Edit, BaseItem.Buttons.Action.Remove) else emptyList()
            // Example: a draft gets Edit, Remove, ToTemplate, Copy and Document; any other status
            // gets only the last three.
            items.add(BaseItem.Buttons(draftActions + listOf(BaseItem.Buttons.Action.ToTemplate, BaseItem.Buttons.Action.Copy, BaseItem.Buttons.Action.Document)))
            items.add(BaseItem.Info(app.getString(R.string.letters_item_direction), directionName))
            items.add(BaseItem.Info(app.getString(R.string.letters_item_recipient), recipientName))
            items.add(BaseItem.Info(app.getString(R.string.letters_item_subject), form.subject.orEmpty()))
            items.add(BaseItem.Info(app.getString(R.string.letters_item_message), form.messageBody.orEmpty()))
            // The download indicator is NONE when there are no attachments, whatever downloadState
            // holds.
            items.add(
                BaseItem.Attachments(
                    attachments = form.attachments.orEmpty().map {
                        // A missing id or size becomes 0, and each row's delete permission follows
                        // canChange.
                        BaseItem.Attachments.Attachment(it.fileId ?: 0L, it.originalName.orEmpty(), it.data, canChange, it.size ?: 0L)
                    },
                    canAdd = canChange,
                    isDownload = if (form.attachments.isNullOrEmpty()) BaseItem.Attachments.NONE else downloadState
                )
            )
        }
        // Uses postValue because it is called from IO coroutines as well as from the main thread.
        _liveContent.postValue(items)
    }

    /**
     * Reloading the attachments reloads the whole form and history behind a progress row.
     */
    fun updateAttachments(letter: Letter?) = setupData(letter)

    fun addAttach(letter: Letter?, file: Attachment, onFail: (String) -> Unit, onSuccess: () -> Unit) {
        val form = elForm ?: return
        letter ?: return
        // The full list, the existing attachments plus the new file, is sent in one edit.
        editAttachments(letter, form.attachments.orEmpty().map { it.toAttachment() } + file, onFail, onSuccess)
    }

    fun deleteAttach(letter: Letter, name: String, @Suppress("UNUSED_PARAMETER") status: Long, onFail: (String) -> Unit, onSuccess: () -> Unit) {
        val form = elForm ?: return
        val remaining = form.attachments.orEmpty().toMutableList()
        // Removes only the first attachment with that name. If no name matches, the unchanged list
        // is still sent.
        remaining.indexOfFirst { it.originalName == name }.takeIf { it >= 0 }?.let { remaining.removeAt(it) }
        editAttachments(letter, remaining.map { it.toAttachment() }, onFail, onSuccess)
    }

    /** Saves the draft with the given attachments, then reloads its form. */
    private fun editAttachments(letter: Letter, attachments: List<Attachment>, onFail: (String) -> Unit, onSuccess: () -> Unit) {
        val form = elForm ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The edit reuses the form's department, subject and body, and a missing department is
            // sent as 0.
            val request = CreateLetterRequest(form.departmentType ?: 0, form.subject.orEmpty(), form.messageBody.orEmpty(), attachments)
            val message = when (val result = useCase.editLetter(letter.companyId.toString(), letter.id.toString(), request)) {
                is CreateLetterResult.Success -> null
                is CreateLetterResult.Error -> result.errorMessage
                is CreateLetterResult.Exception -> result.exception.toString()
            }
            // On success the form is reloaded before onSuccess runs, so the new attachment list
            // has already been stored and posted.
            if (message == null) getElForm(letter)
            // Both outcomes reach the caller on the main thread. An exception result is passed on
            // as its string form.
            withContext(Dispatchers.Main) { if (message == null) onSuccess() else onFail(message) }
        }
    }

    /**
     * Builds the sign-flow argument from the letter alone. The letter id fills both id positions,
     * and the last argument is null.
     */
    private fun Letter.toPaymentResult() =
        PaymentAPI.PaymentResultFull(id.toLong(), id.toLong(), documentType, documentVersion, sourceType, null)

    fun sign(
        letter: Letter?,
        send: Boolean,
        onFail: (String, KeyIssuingUtils.OfferType?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Signing needs only the letter, not the loaded form, so it can run before the form
        // arrives.
        letter ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            signResult(letter.toPaymentResult(), send, onFail, onSuccess)
        }
    }

    fun sendToSign(letter: Letter?, onFail: (String) -> Unit, onSuccess: () -> Unit) {
        letter ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            sendToSignResult(letter.toPaymentResult(), this@LettersDetailViewModel, onSuccess, onFail)
        }
    }

    fun sendLetter(letter: Letter?, onFail: (String) -> Unit, onSuccess: () -> Unit) {
        letter ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            sendLetter(letter, this@LettersDetailViewModel, onSuccess, onFail)
        }
    }

    fun refuse(letter: Letter?, onFail: (String) -> Unit) {
        letter ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Errors come back through this lambda, which moves to the main thread and turns a
            // null message into an empty string.
            refuseSign(this@LettersDetailViewModel, letter.toPaymentResult()) {
                viewModelScope.launch(Dispatchers.Main) { onFail(it.orEmpty()) }
            }
        }
    }

    fun remove(letter: Letter?, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        letter ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Each callback switches to the main dispatcher before calling the caller's code.
            removeSign(
                this@LettersDetailViewModel, letter.toPaymentResult(),
                errorCallback = { viewModelScope.launch(Dispatchers.Main) { onFail(it.orEmpty()) } },
                successCallback = { viewModelScope.launch(Dispatchers.Main) { onSuccess() } }
            )
        }
    }

    fun deleteLetter(letter: Letter?, callback: (String?) -> Unit) {
        letter ?: return
        // The analytics action starts before the request, whatever the outcome of the request.
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Letters.formRemove)
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The document type is sent as a string path segment.
            val result = useCase.deleteLetter(letter.companyId.toString(), letter.id.toString(), letter.documentType.toString())
            // handleDeleteLetterResult and the caller's callback run on the main thread.
            withContext(Dispatchers.Main) { handleDeleteLetterResult(result, callback) }
        }
    }

    fun createTemplate(companyId: String, name: String, onFail: (String) -> Unit) {
        val form = elForm ?: return
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Letters.formTemplate)
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The template takes the given name plus the form's department (0 when missing),
            // subject and body.
            val request = CreateLetterTemplateRequest(name, form.departmentType ?: 0, form.subject.orEmpty(), form.messageBody.orEmpty())
            val result = useCase.createTemplate(companyId, request)
            // Only the message is passed to onFail; the handler's second argument is dropped.
            withContext(Dispatchers.Main) { handleCreateTemplateResult(this@LettersDetailViewModel, result) { message, _ -> onFail(message) } }
        }
    }

    /**
     * Saves every attachment of the letter to the device, each fetched as the sheet's print form
     * fetches one; [callback] gets the first saved file or null.
     */
    fun onDownloadAllClicked(activity: Activity, letterId: Int, status: Status, callback: (Any?) -> Unit) {
        // Without a loaded form, the callback gets null right away and nothing is downloaded.
        val form = elForm ?: return callback(null)
        downloadState = BaseItem.Attachments.DOWNLODING
        // The row switches to its downloading state before the first request.
        postContent()
        // Launched on viewModelScope's default main dispatcher, not IO, unlike the other actions.
        downloadJob = viewModelScope.launch(exceptionHandler) {
            // Attachments are fetched one at a time. One whose fetch returns no body is skipped
            // rather than stopping the loop.
            val results = form.attachments.orEmpty().mapNotNull { attachment ->
                val name = attachment.originalName.orEmpty()
                // Each file is requested on its own, with the letter id as both the sharing id and
                // the document id.
                val body = printFormUseCase.getAttachment(
                    AttachmentsBody(
                        files = listOf(AttachmentsBody.File(fileId = attachment.fileId ?: 0L)),
                        companyId = form.companyId.toString(), sharingDocId = letterId.toLong(),
                        sourceType = form.sourceType, documentType = form.documentType,
                        documentVersion = form.documentVersion, documentId = letterId.toLong(),
                        valueDate = form.date, attachmentOriginalName = name
                    )
                )?.body ?: return@mapNotNull null
                // Suspends until SaveFileResumeCallback resumes it from FileUtil's callback, so
                // each file is saved before the next is fetched.
                suspendCancellableCoroutine<Any> { FileUtil.saveToFile(activity, body, name, SaveFileResumeCallback(it)) }
            }
            // Set to complete even when some or all attachments were skipped.
            downloadState = BaseItem.Attachments.COMPLETE
            postContent()
            // results holds only the files that were saved, in attachment order.
            handleDownloadAllResults(callback, results, activity)
        }
    }

    fun onDownloadAllCancelClicked() {
        // Cancelling stops the loop at its next suspension point; files already saved remain on
        // the device.
        downloadJob?.cancel()
        downloadState = BaseItem.Attachments.NOT_DOWNLODED
        postContent()
    }

    /**
     * Lets code outside the class report an exception through handleLettersException with this
     * view model.
     */
    internal fun reportUnhandled(e: Throwable) = handleLettersException(this, e)

    companion object {
        private const val STATUS_DRAFT = 3L
        private const val DEFAULT_MAX_SIZE_MB = 10
        // One megabyte is 1048576 bytes. The constant is a Long so the size limit is computed in
        // Long.
        private const val BYTES_IN_MB = 1024L * 1024L
    }
}
