/*
 * A ViewModel for a support chat about one issue, which drives the screen by pushing
 * MessengerState values into a single LiveData the view observes. setupData must be called first:
 * it stores the issue and calls getMessages, which connects the messenger service with a listener
 * and collects the message list flow. User actions (sending text, attaching files, removing the
 * issue, permission results) either set a state directly or launch a flow in viewModelScope.
 * Progress and errors from these actions go out through the same LiveData. The service connection
 * is closed in onCleared.
 */
package ru.cyritec.support.presentation.messenger

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.service_desk.domain.listener.MessengerListener
import ru.cyritec.support.R
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueStatus
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.domain.interactor.GetMessagesUseCase
import ru.cyritec.support.domain.interactor.RemoveIssuesUseCase
import ru.cyritec.support.domain.interactor.UploadFileUseCase
import ru.cyritec.support.domain.service.MessengerService
import ru.cyritec.support.presentation.selectstore.SelectStoreSheetFragment

class MessengerViewModel(
    private val context: Context,
    internal val resourceHelper: ResourceHelper,
    private val fileService: FileService,
    private val getMessagesUseCase: GetMessagesUseCase,
    private val removeIssuesUseCase: RemoveIssuesUseCase,
    private val messengerService: MessengerService,
    private val uploadFileUseCase: UploadFileUseCase,
) : ViewModel() {

    /**
     * Null until setupData runs, and read through issueNotNull.
     */
    private var issue: Issue? = null

    /**
     * The last list pushed to the UI, kept so that an equal list arriving again does not trigger
     * another UpdateList.
     */
    private var localMessages: List<MessageAdapterItem>? = null

    /**
     * Starts as Loading(true), so the view shows progress before setupData is called.
     */
    private val _state = MutableLiveData<MessengerState>(MessengerState.Loading(state = true))
    val state: LiveData<MessengerState>
        get() = _state

    /**
     * Set to true on the first connection callback. After that, both listener callbacks do
     * nothing, so they only affect the initial connect.
     */
    private var isConnection = false

    /**
     * Sending stays allowed unless the message's status is CLOSED, COMPLETED or CANCELED. For
     * example, CLOSED gives ShowIssueSending(false). A null message leaves the state unchanged.
     */
    internal fun checkIssueStatus(last: Message?) {
        if (last != null) {
            _state.value =
                MessengerState.ShowIssueSending(
                    last.issueStatus !in listOf(IssueStatus.CLOSED, IssueStatus.COMPLETED, IssueStatus.CANCELED)
                )
        }
    }

    /**
     * Throws a RuntimeException if setupData has not stored an issue yet.
     */
    private val issueNotNull: Issue
        get() = issue ?: throw RuntimeException("Не задано поле issue")

    private fun getMessages() {
        _state.value = MessengerState.Loading(state = true)
        val messengerListener = object : MessengerListener {
            override fun connection() {
                if (!isConnection) {
                    _state.value = MessengerState.Loading(state = false)
                    isConnection = true
                }
            }

            // Before the first connection, the loader is hidden and then a server error is shown.
            // setValue delivers each value to active observers at once, so observers see both
            // values in this order.
            override fun error(exception: Throwable) {
                if (!isConnection) {
                    _state.value = MessengerState.Loading(state = false)
                    _state.value = MessengerState.ShowError(resourceHelper.getString(R.string.dialog_error_server))
                }
            }
        }
        // The listener is registered before connecting, so callbacks from the connect attempt
        // reach it.
        with(messengerService) {
            init(messengerListener)
            connection(issueNotNull)
        }

        viewModelScope.launch {
            getMessagesUseCase.getAll(issueNotNull.id)
                .flowOn(Dispatchers.Main)
                .catch {
                    // errors of the message stream are shown as a server error
                    _state.value = MessengerState.ShowError(resourceHelper.getString(R.string.dialog_error_server))
                }
                .collect {
                    // The check uses List equality, which compares element by element, so a new
                    // but equal list is skipped. The issue-status check below still runs on every
                    // emission, using the first item's original message.
                    if (localMessages != it) {
                        localMessages = it
                        _state.value = MessengerState.UpdateList(messages = it)
                    }
                    checkIssueStatus(it.firstOrNull()?.original)
                }
        }
    }

    /**
     * The service is disconnected before the ViewModel's scope is torn down by super.
     */
    override fun onCleared() {
        messengerService.disconnection()
        super.onCleared()
    }

    fun onClickAddedFile() {
        _state.value = MessengerState.ShowDialogSelectedFile
    }

    /**
     * Each choice maps to a permission request. The outcome comes back through onPermissionCamera
     * or onPermissionStore.
     */
    fun onClickDialogSelect(action: SelectStoreSheetFragment.Action) {
        when (action) {
            is SelectStoreSheetFragment.Action.Camera -> {
                _state.value = MessengerState.RequestPermissionCamera(permission = Manifest.permission.CAMERA)
            }
            is SelectStoreSheetFragment.Action.PhoneFile -> {
                _state.value = MessengerState.RequestPermissionPhone(permission = Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Shows the remove dialog whatever index is passed.
     */
    fun onClickMenu(index: Int) {
        _state.value = MessengerState.ShowDialogRemove
    }

    /**
     * Looks for a stored copy named "<id>_<name>" in filesDir. For example, id 7 with name "a.pdf"
     * becomes "7_a.pdf". The preview is shown only if fileService reports that the Uri exists;
     * otherwise the state is not changed.
     */
    fun onClickOpenFile(file: File) {
        val fileName = "${file.id}_${file.name}"
        val saved = java.io.File(context.filesDir, fileName)
        if (fileService.contains(Uri.fromFile(saved))) {
            _state.value = MessengerState.ShowPreviewFile(saved)
        }
    }

    /**
     * The loader is shown on start. On failure, the error is set before Loading(false). On
     * success, Loading(false) is followed by ReturnCloseIssue.
     */
    fun onClickRemoveIssue() {
        viewModelScope.launch {
            removeIssuesUseCase.remove(issueNotNull)
                .onStart {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Support.revert)
                    _state.value = MessengerState.Loading(state = true)
                }
                .onCompletion {
                }
                .catch { error ->
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Support.revert, error)
                    _state.value = MessengerState.ShowError(resourceHelper.getString(R.string.dialog_error_try_again))
                    _state.value = MessengerState.Loading(state = false)
                }
                .collect {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Support.revert)
                    _state.value = MessengerState.Loading(state = false)
                    _state.value = MessengerState.ReturnCloseIssue()
                }
        }
    }

    /**
     * A null text is sent as an empty string with no files. The onCompletion block runs on both
     * success and failure, so the sending loader is always cleared.
     */
    fun onClickSend(text: String?) {
        viewModelScope.launch {
            messengerService.send(text = text ?: "", files = listOf())
                .onStart {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Support.chatSend)
                    _state.value = MessengerState.ShowSendingLoaded(state = true)
                }
                .onCompletion {
                    _state.value = MessengerState.ShowSendingLoaded(state = false)
                }
                .flowOn(Dispatchers.Main)
                .catch { error ->
                    val messageError = when (error) {
                        is ConnectException, is UnknownHostException -> resourceHelper.getString(R.string.dialog_error_network)
                        else -> resourceHelper.getString(R.string.dialog_error_server)
                    }
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Support.chatSend, error)
                    _state.value = MessengerState.ShowError(messageError)
                }
                .collect {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Support.chatSend)
                }
        }
    }

    /**
     * The name comes from the current time. For example, 1700 gives "camera_1700.jpg". A null Uri
     * from fileService means the file could not be created.
     */
    fun onPermissionCamera(cameraIsGrant: Boolean) {
        if (cameraIsGrant) {
            val name = String.format(CAMERA_TAKE_FORMAT_FILE_NAME, System.currentTimeMillis())
            val uri = fileService.create(name)
            if (uri != null) {
                _state.value = MessengerState.ShowCamera(saveFile = uri)
            } else {
                _state.value = MessengerState.ShowError(resourceHelper.getString(R.string.error_create_file))
            }
        } else {
            _state.value = MessengerState.ShowError(resourceHelper.getString(R.string.error_permission_camera))
        }
    }

    /**
     * If the storage permission is granted, the phone file picker is opened; otherwise the storage
     * permission error is shown.
     */
    fun onPermissionStore(storeIsGrant: Boolean) {
        if (storeIsGrant) {
            _state.value = MessengerState.ShowSelectPhone
        } else {
            _state.value = MessengerState.ShowError(resourceHelper.getString(R.string.error_permission_storage))
        }
    }

    /**
     * The issue must be stored before getMessages, because getMessages reads it through
     * issueNotNull.
     */
    fun setupData(issue: Issue) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Support.chat)
        this.issue = issue
        getMessages()
    }

    /**
     * The attachment is wrapped in a one-element File list, uploaded through uploadAll, and the
     * uploaded result is then sent as a message with null text. The sending loader covers the
     * whole chain. Errors are mapped to network or server messages in the same way as in
     * onClickSend.
     */
    fun uploadFile(attachment: Attachment) {
        viewModelScope.launch {
            flowOf(attachment)
                .map { listOf(File(name = it.originalName, path = it.data)) }
                .onStart {
                    _state.value = MessengerState.ShowSendingLoaded(state = true)
                }
                .onCompletion { _state.value = MessengerState.ShowSendingLoaded(state = false) }
                .flatMapConcat { uploadFileUseCase.uploadAll(it) }
                .flatMapConcat {  messengerService.send(text = null, files = it)}
                .flowOn(Dispatchers.Main)
                .catch {
                    val messageError = when (it) {
                        is ConnectException, is UnknownHostException -> resourceHelper.getString(R.string.dialog_error_network)
                        else -> resourceHelper.getString(R.string.dialog_error_server)
                    }
                    _state.value = MessengerState.ShowError(messageError)
                }
                .collect {
                }
        }
    }

    companion object {
        /**
         * The %d placeholder receives the millisecond timestamp in onPermissionCamera.
         */
        val CAMERA_TAKE_FORMAT_FILE_NAME = "camera_%d.jpg"
    }
}
