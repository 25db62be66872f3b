/*
 * Runs a screen that uploads a .txt or .xml attachment, waits for the server to check it, imports
 * it and can then send the resulting documents, all as a sequence of ImportPpState values in one
 * LiveData. setupFile validates the file and passes it to sendFile. A successful upload stores
 * fileId and starts polling through getFileStatus and checkStatus until the check succeeds, fails
 * or runs out of attempts. importFile then turns the checked file into a result, retrying
 * still-running and failed states. fileId, attachment and counterStatus are mutable state shared
 * by these coroutines, and cancelLoadFile and setChooseFileState clear it and delete the server
 * copy.
 */
package ru.cyritec.import_pp

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.import_pp.ImportPpState.CheckFile
import ru.cyritec.import_pp.ImportPpState.ChooseFile
import ru.cyritec.import_pp.ImportPpState.ConfirmFile
import ru.cyritec.import_pp.ImportPpState.Error
import ru.cyritec.import_pp.ImportPpState.ErrorFile
import ru.cyritec.import_pp.ImportPpState.LoadFile
import ru.cyritec.import_pp.ImportPpState.Progress
import ru.cyritec.import_pp.ImportPpState.Result
import ru.cyritec.import_pp.ImportPpState.StatusWaiting
import ru.cyritec.import_pp.entities.FileStatusResponse
import ru.cyritec.import_pp.entities.ImportFileRequest
import ru.cyritec.import_pp.entities.SendFileRequest
import ru.cyritec.import_pp.remote.ImportPpDataSource
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.paycontrol_extensions.domain.SignManager

/**
 * Server calls go through useCase, the current user id comes from prefs, and signManager is used
 * only by sendDocuments; app supplies the string resources for every message shown.
 */
internal class ImportPpViewModel(
    private val app: Application,
    private val prefs: Prefs,
    private val signManager: SignManager,
    private val useCase: ImportPpDataSource
) : AndroidViewModel(app) {

    /**
     * Coroutines write it with postValue from IO and Main, while main-thread entry points use
     * setValue; observers see the last state written.
     */
    private val _liveState = MutableLiveData<ImportPpState>()
    val liveState: LiveData<ImportPpState> = _liveState

    /**
     * Resolved from resources on first use, then reused as the fallback whenever the server gives
     * no error text.
     */
    private val unknownErrorMessage: String by lazy { app.getString(R.string.error_unknown) }

    /**
     * Server id of the uploaded file, set after a successful upload and cleared by deleteFile;
     * getFileStatus and importFile return early while it is null.
     */
    var fileId: String? = null

    /**
     * Counts status responses that said the check is still running; it is reset to 0 on each
     * upload and when the limit is reached.
     */
    var counterStatus: Int = 0

    /**
     * File being imported; its original name labels each ErrorFile, and an empty name is shown
     * once it has been cleared.
     */
    var attachment: Attachment? = null

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Import.open)
        // Set synchronously so the first observer receives ChooseFile at once.
        _liveState.value = ChooseFile
    }

    /**
     * Returns the message for the first rule that fails, or null when the file passes; characters
     * come before size and size before extension, so a 60 MB file named "a&b.txt" reports only the
     * characters.
     */
    private fun checkAttach(attachment: Attachment): String? {
        return when {
            attachment.originalName.any { FORBIDDEN_SYMBOLS.contains(it) } -> {
                app.getString(
                    R.string.file_invalid_characters,
                    FORBIDDEN_SYMBOLS.joinToString("")
                )
            }

            // The limit is 52,428,800 bytes; a file of exactly that size still passes.
            attachment.size > MAX_ATTACHMENT_FILE_SIZE -> {
                app.getString(R.string.choose_file_error_size)
            }

            // The extension match ignores case, so "orders.XML" passes while "orders.csv" or a
            // name without a dot fails.
            FILE_FORMATS.none { attachment.originalName.endsWith(it, true) } -> {
                app.getString(R.string.file_incorrect_format)
            }

            else -> null
        }
    }

    /**
     * Runs on Main, so the two-second delay suspends without blocking. Success moves to
     * ConfirmFile, still-running states wait and poll again, and any other state, such as Error or
     * Infected, ends in ErrorFile.
     */
    private fun checkStatus(response: FileStatusResponse) {
        viewModelScope.launch(Dispatchers.Main) {
            when (response.checkState) {
                STATUS_SUCCESS -> {
                    _liveState.postValue(ConfirmFile)
                    return@launch
                }

                STATUS_NEW,
                STATUS_IN_PROGRESS,
                STATUS_RECOVERABLE_ERROR -> delay(2000)

                else -> {
                    val errorMessage = response.errorMessage ?: unknownErrorMessage
                    val fileName = attachment?.originalName.orEmpty()
                    _liveState.postValue(ErrorFile(errorMessage, fileName))
                    return@launch
                }
            }
            // Poll again until the repeat limit is reached
            counterStatus++
            when (counterStatus < REQUEST_STATUS_REPEAT_COUNT) {
                // Trace: the first, second and third running responses raise the counter to 1, 2
                // and 3 and request again; the fourth raises it to 4, so polling stops after four
                // two-second delays.
                true -> getFileStatus()
                false -> {
                    // Cleared here and for each new file, so a later getFileStatus call from
                    // StatusWaiting starts another full round of attempts.
                    counterStatus = 0
                    // fileId stays set here, so the UI can resume with getFileStatus.
                    _liveState.postValue(StatusWaiting)
                }
            }
        }
    }

    private fun deleteFile() {
        // The id is taken and fileId cleared before launching, so later status and import calls
        // return early even while the delete request runs; with no id nothing is sent.
        val id = fileId
        fileId = null
        viewModelScope.launch(Dispatchers.IO) {
            id?.let {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Import.deleteFile)
                useCase.deleteFile(it)
            }
        }
    }

    private fun sendFile() {

        // Starts the send timing, which endAction closes on success and errorAction closes on
        // failure.
        AnalyticsUtil.startAction(AnalyticsEvents.Screens.Import.send)

        viewModelScope.launch(Dispatchers.IO) {

            // Read inside the coroutine, so if a cancel has already cleared the attachment nothing
            // is uploaded.
            val attach = this@ImportPpViewModel.attachment ?: return@launch

            _liveState.postValue(CheckFile)

            val response = useCase.sendFile(
                SendFileRequest(
                    fileName = attach.originalName,
                    body = attach.data,
                    fileSize = attach.size,
                    vboUserId = prefs.currentUserId
                )
            )
            when (response) {
                is Response.Success -> {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Import.send)
                    fileId = response.result.id.toString()
                    // Each new upload starts a fresh round of status polling from zero attempts.
                    counterStatus = 0
                    getFileStatus()
                }

                is Response.Error -> {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Import.send, Exception(response.getMessage()))
                    _liveState.postValue(Error())
                }

                is Response.Exception -> {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Import.send, response.exception)
                    // A cancelled request is still reported to analytics but leaves the state
                    // unchanged.
                    if (response.exception !is CancellationException) {
                        _liveState.postValue(Error())
                    }
                }
            }
        }
    }

    fun cancelLoadFile() {
        // Cancels every running coroutine of this ViewModel, including uploads, polls and imports,
        // before the file is cleared; the scope itself stays active, so deleteFile can still
        // launch its request.
        viewModelScope.coroutineContext.cancelChildren(null)
        attachment = null
        deleteFile()
        _liveState.postValue(ChooseFile)
    }

    /**
     * Public so the UI can resume polling from StatusWaiting. Cancellation is ignored, while an
     * error response or any other exception shows the generic Error state.
     */
    fun getFileStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val id = fileId ?: return@launch
            when (val response = useCase.checkFileStatus(id)) {
                is Response.Success -> checkStatus(response.result)
                is Response.Exception -> when (response.exception) {
                    is CancellationException -> Unit
                    else -> _liveState.postValue(Error())
                }

                else -> _liveState.postValue(Error())
            }
        }
    }

    /**
     * Builds the result dialog rows: one header, then the document count, then the formatted sum;
     * only the last row has isLast set.
     */
    fun getResultList(
        docsCount: Int,
        successSignCount: Int,
        documentSum: Double,
        isSend: Boolean
    ): List<DBaseItem> = mutableListOf<DBaseItem>().apply {
        // A sent result shows just the title. Otherwise the header also fills the description with
        // successSignCount and docsCount, for example "3" and "5".
        when (isSend) {
            true -> add(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(title = R.string.import_pp_result_send_title)
                )
            )

            false -> add(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(
                        title = R.string.import_pp_result_title,
                        value = app.getString(
                            R.string.import_pp_result_description,
                            successSignCount.toString(),
                            docsCount.toString()
                        )
                    )
                )
            )
        }
        add(
            DBaseItem(
                type = DType.ITEM_DOCS,
                value = DItem(
                    title = R.string.import_pp_result_documents_count,
                    value = docsCount.toString(),
                    isLast = false
                )
            )
        )
        // The sum is formatted with the currency symbol returned for the code given to getSymbol.
        add(
            DBaseItem(
                type = DType.ITEM_DOCS,
                value = DItem(
                    title = R.string.import_pp_result_amount,
                    value = CurrencyUtil.getSumFormat(CurrencyUtil.getSymbol("810"), documentSum),
                    isLast = true
                )
            )
        )
    }

    /**
     * Asks the server to import the checked file; forceReprocess is false on the first call and
     * true only on the single retry after a failure state.
     */
    fun importFile(forceReprocess: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {

            val id = fileId ?: return@launch

            AnalyticsUtil.startAction(AnalyticsEvents.Screens.Import.import)

            _liveState.postValue(LoadFile)
            // Both ids are parsed with toInt, so they must be decimal integers within Int range or
            // the call throws inside this coroutine.
            val response = useCase.importFile(
                fileId = id, request = ImportFileRequest(
                    vboUserId = prefs.currentUserId.toInt(),
                    companyId = CompanyStorage.getCompanyId().toInt(),
                    forceReprocess = forceReprocess
                )
            )
            // Shared failure path: it logs the message, falling back to the unknown-error text,
            // and shows it with the current file name.
            fun exception(errorMessage: String?) {
                val message = errorMessage ?: unknownErrorMessage
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Import.import, Exception(message))
                _liveState.postValue(ErrorFile(message, attachment?.originalName.orEmpty()))
            }
            when (response) {
                is Response.Success -> {

                    val result = response.result

                    when (result.importState) {

                        IMPORT_STATE_SUCCESS -> when (val importResult = result.importResult) {
                            // A success state without importResult is treated as a failure, not as
                            // an empty result.
                            null -> {
                                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Import.import, Exception("Empty importResult"))
                                _liveState.postValue(ErrorFile(unknownErrorMessage, attachment?.originalName.orEmpty()))
                            }

                            else -> {
                                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Import.import)
                                _liveState.postValue(Result(importResult))
                            }
                        }

                        // Still running on the server, so the request is repeated at once in a new
                        // coroutine, with no pause in between.
                        IMPORT_STATE_IN_PROGRESS, IMPORT_STATE_PENDING -> importFile(forceReprocess = false)

                        IMPORT_STATE_SERVICE_FAILURE,
                        IMPORT_STATE_VBO_IMPORT_ERROR,
                        IMPORT_STATE_FILE_NOT_ACCESSIBLE -> {
                            // Trace: a ServiceFailure on the first call waits 2 s and calls again
                            // with forceReprocess true; a failure state on that second call goes
                            // to ErrorFile.
                            when (forceReprocess) {
                                true -> exception(result.errorMessage)
                                else -> {
                                    // Retry once with forced reprocessing after a pause
                                    delay(2000)
                                    importFile(forceReprocess = true)
                                }
                            }
                        }

                        // These states fail at once without a forced retry, as any unknown state
                        // does.
                        IMPORT_STATE_FILE_NOT_FOUND,
                        IMPORT_STATE_DOC_TYPE_NOT_SUPPORTED -> exception(result.errorMessage)

                        else -> exception(result.errorMessage)
                    }
                }

                is Response.Error -> {
                    // The server's error text is shown as is, without the unknown-error fallback.
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Import.import, Exception(response.getMessage()))
                    _liveState.postValue(ErrorFile(response.getMessage(), attachment?.originalName.orEmpty()))
                }

                is Response.Exception -> {
                    // Returns before analytics, so a cancel from onClickCloseLoad leaves the state
                    // that method set.
                    if (response.exception is CancellationException) return@launch
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Import.import, response.exception)
                    // Other exceptions are shown through their toString text.
                    _liveState.postValue(
                        ErrorFile(
                            response.exception.toString(),
                            attachment?.originalName.orEmpty()
                        )
                    )
                }
            }
        }
    }

    /**
     * During LoadFile only the import is abandoned and the checked file is kept, returning to
     * ConfirmFile; in any other state the whole upload is cancelled and deleted. It uses setValue,
     * so it must be called on the main thread.
     */
    fun onClickCloseLoad() {
        if (_liveState.value is LoadFile) {
            viewModelScope.coroutineContext.cancelChildren(null)
            _liveState.value = Progress(false)
            _liveState.value = ConfirmFile
            return
        }
        cancelLoadFile()
    }

    fun sendDocuments(
        items: List<PaymentResult>,
        callback: (String, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // Only Error results count as failures, so when none are returned the send counts as
            // successful.
            val errors = signManager.sendDocuments(items).filterIsInstance<SignManager.Result.Error>()

            // The callback runs on Main with either the success text or the error list's toString.
            withContext(Dispatchers.Main) {
                if (errors.isEmpty()) {
                    callback(
                        app.getString(R.string.send_to_bank_success),
                        true
                    )
                } else {
                    callback(
                        errors.toString(),
                        false
                    )
                }
            }
        }
    }

    /**
     * Unlike cancelLoadFile, this does not cancel running coroutines; it drops only the attachment
     * and the server copy.
     */
    fun setChooseFileState() {
        attachment = null
        fileId?.run { deleteFile() }
        _liveState.postValue(ChooseFile)
    }

    fun setupFile(attachment: Attachment) {
        viewModelScope.launch(Dispatchers.IO) {
            // Stored before validation so sendFile can read it; a rejected file keeps this value
            // but never gets a fileId.
            this@ImportPpViewModel.attachment = attachment
            when (val error = checkAttach(attachment = attachment)) {
                // sendFile launches its own coroutine, so this one ends right after validation.
                null -> sendFile()
                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Import.selectError)
                    _liveState.postValue(ErrorFile(error, attachment.originalName))
                }
            }
        }
    }

    companion object {
        /**
         * Import states are matched against the server's importState by exact, case-sensitive
         * string comparison.
         */
        private const val IMPORT_STATE_SUCCESS = "Success"
        private const val IMPORT_STATE_IN_PROGRESS = "InProgress"
        private const val IMPORT_STATE_PENDING = "Pending"
        private const val IMPORT_STATE_SERVICE_FAILURE = "ServiceFailure"
        private const val IMPORT_STATE_VBO_IMPORT_ERROR = "VboImportError"
        private const val IMPORT_STATE_FILE_NOT_ACCESSIBLE = "FileNotAccessible"
        private const val IMPORT_STATE_FILE_NOT_FOUND = "FileNotFound"
        private const val IMPORT_STATE_DOC_TYPE_NOT_SUPPORTED = "DocumentTypeNotSupported"

        /**
         * Check states are matched against checkState; some texts equal import states, but the two
         * sets are compared with different fields.
         */
        private const val STATUS_NEW = "New"
        private const val STATUS_IN_PROGRESS = "InProgress"
        private const val STATUS_SUCCESS = "Success"
        private const val STATUS_ERROR = "Error"
        private const val STATUS_INFECTED = "Infected"
        private const val STATUS_RECOVERABLE_ERROR = "RecoverableError"

        private val FILE_FORMATS = listOf(".txt", ".xml")
        /**
         * Any of these characters anywhere in the name rejects the file, and the joined list is
         * shown in the error message.
         */
        private val FORBIDDEN_SYMBOLS = charArrayOf(
            '!',
            '$',
            '\'',
            '%',
            '&',
            '`',
            '+',
            ',',
            '/',
            ':',
            '<',
            '=',
            '>',
            '?',
            '@',
            '\\',
            '`',
            '{',
            '|',
            '}',
            '#'
        )
        private const val MAX_ATTACHMENT_FILE_SIZE = 50 * 1024 * 1024
        /**
         * Number of still-running status responses accepted before polling falls back to
         * StatusWaiting.
         */
        const val REQUEST_STATUS_REPEAT_COUNT = 4
    }
}
