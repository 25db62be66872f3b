/*
 * Keeps a chat dialog's message list in sync by polling a remote MessengerRepository and writing
 * each result into a local one, reporting connection state to a registered MessengerListener. Both
 * connection overloads store the dialog and company ids and restart one shared polling job. send
 * posts a message, refreshes and stores the list, then restarts polling. Register the listener
 * with init before connecting, or the callbacks go nowhere.
 */
package ru.cyritec.support.data.messenger.service

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import ru.cyritec.base.util.interval
import ru.cyritec.service_desk.domain.listener.MessengerListener
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.repository.MessengerRepository
import ru.cyritec.support.domain.service.MessengerService

class MessengerServiceImpl(
    private val remoteMessengerRepository: MessengerRepository,
    private val localMessengerRepository: MessengerRepository,
) : MessengerService {

    /**
     * SupervisorJob stops one failed child from cancelling the scope, and the empty handler
     * swallows uncaught exceptions.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    /**
     * Starts at 0 until a connection call; polling and send read it when they run, so they always
     * use the latest connected dialog.
     */
    private var dialogId = 0L
    private var companyId = 0L
    private var messagesJob: Job? = null
    private var listener: MessengerListener? = null
    private var isConnection = false
    /**
     * Only the Issue overload sets this; the id-based overload keeps any earlier issue, so its
     * text is still appended.
     */
    private var issue: Issue? = null

    override fun send(text: String?, files: List<File>?): Flow<Unit> = flow {
        val message = Message(
            issueId = dialogId,
            text = text ?: "",
            files = files ?: listOf(),
            companyId = companyId
        )
        // Stops polling while sending; connection restarts it after the send chain succeeds or
        // fails.
        messagesJob?.cancel()
        remoteMessengerRepository.send(message)
            .flatMapLatest { remoteMessengerRepository.getAll(dialogId, companyId) }
            .flatMapLatest { localMessengerRepository.setAll(it) }
            .flowOn(Dispatchers.IO)
            .catch {
                // при ошибке SendMessage нужно заново подключиться к чату и заново обновить сообщения
                connection(dialogId, companyId)
                throw Exception()
            }
            .collect {
                // isConnection usually stays true across the restart, so listener.connection() is
                // not called again.
                connection(dialogId, companyId)
                emit(Unit)
            }
    }

    override fun connection(issue: Issue) {
        this.dialogId = issue.id
        this.companyId = issue.companyId
        this.issue = issue
        getMessages(
            actionSuccess = {
                listener?.connection()
            },
            actionError = {
                listener?.error(it)
            }
        )
    }

    override fun connection(dialogId: Long, companyId: Long) {
        this.dialogId = dialogId
        this.companyId = companyId
        getMessages(
            actionSuccess = {
                listener?.connection()
            },
            actionError = {
                listener?.error(it)
            }
        )
    }

    override fun disconnection() {
        messagesJob?.cancel()
    }

    override val isConnention: Boolean get() = isConnection

    override fun init(listener: MessengerListener) {
        this.listener = listener
    }

    override fun update() {}

    /**
     * Replaces any running poll with a new job.
     */
    private fun getMessages(actionSuccess: () -> Unit, actionError: (Throwable) -> Unit) {
        messagesJob?.cancel()
        messagesJob = coroutineScope.launch {
            flowOf(dialogId)
                .interval(TimeUnit.SECONDS.toMillis(CHAT_REFRESH_PERIOD))
                .flatMapLatest {
                    // Reads the fields, not the emitted value, so a later connection change takes
                    // effect.
                    remoteMessengerRepository.getAll(
                        dialogId = dialogId,
                        companyId = companyId
                    )
                }
                .map {
                    val issue = this@MessengerServiceImpl.issue
                    if (issue != null) {
                        // Adds the issue's own text as one extra message; 5 fetched messages
                        // become 6 stored.
                        it + listOf(
                            Message(
                                issueId = issue.id,
                                time = issue.timeCreate,
                                text = issue.massage,
                                companyId = issue.companyId
                            )
                        )
                    } else {
                        it
                    }
                }
                .flatMapLatest { messages ->
                    localMessengerRepository.setAll(messages)
                }
                .onEach {
                    // Fires actionSuccess only when isConnection goes from false to true, not on
                    // every refresh.
                    if (!isConnection) {
                        isConnection = true
                        withContext(Dispatchers.Main) {
                            actionSuccess()
                        }
                    }
                }
                .catch { error ->
                    isConnection = false
                    withContext(Dispatchers.Main) {
                        actionError(error)
                    }
                    // Rethrowing passes the error on to retry below.
                    throw error
                }
                .retry(Long.MAX_VALUE) {
                    delay(TimeUnit.SECONDS.toMillis(CHAT_REFRESH_PERIOD))
                    true
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    companion object {
        /**
         * In seconds, so 10 becomes 10000 ms.
         */
        const val CHAT_REFRESH_PERIOD = 10L
    }
}
