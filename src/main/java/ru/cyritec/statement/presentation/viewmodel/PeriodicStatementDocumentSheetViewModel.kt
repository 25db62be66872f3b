/*
 * Backs a bottom sheet for a periodic statement document. It fetches the document with the use
 * cases, turns it into `BaseItem` rows and publishes them through `liveContent`. It also drives
 * the apply, cancel and remove actions on that document. `initData` must run first: every fetch,
 * change and remove reads the version, id or status from `operation` and silently returns while it
 * is null. `document`, `operation`, `expandedSection`, `historyList` and `withHistoryStatuses` are
 * shared mutable state. `updateContentList` reads all of them to rebuild the whole row list after
 * each change.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.util.getApplyOperationByStatusId
import ru.cyritec.data_document.util.getCancelOperationByStatusId
import ru.cyritec.data_statement.entities.StatementDocumentStatus
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.operation.domain.operations.GetDocumentUseCase
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.shared_operation_extensions.getNewFormatStatus
import ru.cyritec.statement.domain.PeriodicDocumentUseCase
import ru.cyritec.statement.domain.PeriodicRemoveDocumentUseCase
import ru.cyritec.statement.domain.PeriodicSignUseCase
import ru.cyritec.statement.domain.model.StatementDoc
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState

/**
 * Holds one document's screen state for the life of the sheet; the three use cases take care of
 * fetching, signing or changing status, and removing.
 */
class PeriodicStatementDocumentSheetViewModel(
    private val prefs: Prefs,
    internal val resourceHelper: ResourceHelper,
    internal val useCaseDocument: GetDocumentUseCase,
    private val periodicSignUseCase: PeriodicSignUseCase,
    private val useCaseRemoveDocument: PeriodicRemoveDocumentUseCase,
    private val useCasePeriodicDocument: PeriodicDocumentUseCase,
) : ViewModel() {

    /**
     * Mutable holders behind the read-only `state` and `liveContent`; they are internal rather
     * than private, so code elsewhere in the module can post to them.
     */
    internal val _state = MutableLiveData<PeriodicStatementDocumentState>()
    internal val _liveContent = MutableLiveData<List<BaseItem>>()

    /**
     * Set by `initData` and replaced by a copy in `updateStatus`; its `documentVersion` and `id`
     * key the fetch and remove calls, and its status is the fallback when `document` has none.
     */
    private var operation: Operation? = null

    /**
     * Keys built in `getAccountsInfoList` as "number index setting"; a key present here renders
     * that setting expanded.
     */
    private val expandedSection = mutableSetOf<String>()
    /**
     * Shown only while `withHistoryStatuses` is true; `getHistory`'s handlers are what change it.
     */
    internal val historyList = mutableListOf<BaseItem.History>()

    private var withHistoryStatuses = false
    /**
     * Its status id takes priority over the operation's in `onSaveButton` and `onCancelButton`.
     */
    var document: StatementDoc? = null
    
    val liveContent: LiveData<List<BaseItem>>
        get() = _liveContent

    /**
     * Reads prefs on every call, so a role change takes effect on the next dialog or action
     * without rebuilding the ViewModel.
     */
    fun getRole(): RoleUser = prefs.getRole()

    val state: LiveData<PeriodicStatementDocumentState>
        get() = _state

    /**
     * Returns the confirmation dialog content for an operation: each handled type adds exactly one
     * header marked `isLast`, and any other type gives an empty list. For SUBS with role NO_SIGN
     * the title is the send-on-subs message and the body is the no-subs text; any other role gets
     * the plain subs pair.
     */
    fun getFormDialog(type: CHANGE_OPERATION): List<DBaseItem> {
        val subsDialog = mutableListOf<DBaseItem>()
        when (type) {
            CHANGE_OPERATION.SUBS -> {
                subsDialog.add(
                    DBaseItem(
                        type = DType.HEADER,
                        value = DHeader(
                            title = when (getRole()) {
                                RoleUser.NO_SIGN -> ru.cyritec.operation.R.string.operation_message_send_on_subs_document
                                else -> ru.cyritec.operation.R.string.operation_message_subs_document
                            },
                            value = when (getRole()) {
                                RoleUser.NO_SIGN -> ru.cyritec.operation.R.string.operation_subs_new_no_subs
                                else -> ru.cyritec.operation.R.string.operation_message_subs_document_body
                            },
                            isLast = true
                        )
                    )
                )
            }

            CHANGE_OPERATION.WITHDRAW -> {
                subsDialog.add(
                    DBaseItem(
                        type = DType.HEADER,
                        value = DHeader(
                            title = ru.cyritec.statement.R.string.operation_message_reject_document,
                            value = ru.cyritec.statement.R.string.operation_message_reject_document_body,
                            isLast = true
                        )
                    )
                )
            }

            CHANGE_OPERATION.SUBS_REJECT -> {
                subsDialog.add(
                    DBaseItem(
                        type = DType.HEADER,
                        value = DHeader(
                            title = ru.cyritec.statement.R.string.operation_message_refuse_document,
                            value = ru.cyritec.statement.R.string.operation_message_refuse_document_body,
                            isLast = true
                        )
                    )
                )
            }

            // Both sending types share a title-only header with no body text.
            CHANGE_OPERATION.SEND, CHANGE_OPERATION.SUBS_AND_SEND -> {
                subsDialog.addAll(
                    listOf(
                        DBaseItem(
                            type = DType.HEADER,
                            value = DHeader(
                                title = ru.cyritec.statement.R.string.statement_saved,
                                isLast = true
                            )
                        ),
                    )
                )
            }

            CHANGE_OPERATION.SUBS_REMOVE -> {
                subsDialog.add(
                    DBaseItem(
                        type = DType.HEADER,
                        value = DHeader(
                            title = ru.cyritec.statement.R.string.operation_message_remove_subs_document,
                            value = ru.cyritec.statement.R.string.operation_message_remove_subs_document_body,
                            isLast = true
                        )
                    )
                )
            }

            else -> {}
        }
        return subsDialog
    }

    /**
     * Because `let` is called on the nullable `bills` and not through `?.`, a null document yields
     * null, which `isNullOrEmpty` treats as empty, so the notice is also shown before any document
     * is loaded.
     */
    private fun getNotification(): List<BaseItem> {
        val list = mutableListOf<BaseItem>()

        // The notice is shown only when the document has no bills
        document?.bills.let {
            // Returns from `getNotification` itself, not just from the lambda.
            if (!it.isNullOrEmpty()) return emptyList()
            list += BaseItem.StrokeInfo(
                title = resourceHelper.getString(ru.cyritec.statement.R.string.statement_document_disable_services_title),
                text = resourceHelper.getString(ru.cyritec.statement.R.string.statement_document_disable_services_description)
            )
        }

        return list
    }

    /**
     * The assignment runs inside the launched coroutine, so it is ordered with the fetch on the
     * scope's dispatcher rather than done at call time.
     */
    fun initData(operation: Operation) {
        viewModelScope.launch {
            this@PeriodicStatementDocumentSheetViewModel.operation = operation
            getDocumentDetails()
        }
    }

    /**
     * `documentId` is passed as null and the lookup uses the operation's id as the external id. A
     * null version or id ends the coroutine with no loading state at all. `flowOn` affects only
     * the use-case flow upstream. `catch` sits after `onStart` and `onEach`, so failures in the
     * start and details handlers are routed to the error handler. `loadHistoryAfterDetails` runs
     * inside `collect`, below `catch`, so an exception there is not caught by it.
     */
    private fun getDocumentDetails() {
        viewModelScope.launch {
            useCasePeriodicDocument.getDocument(
                documentId = null,
                documentVersion = operation?.documentVersion ?: return@launch,
                externalDocumentId = operation?.id ?: return@launch
            )
                .flowOn(Dispatchers.Main)
                .onEach { showDocumentDetails(it) }
                .onStart { startDocumentDetailsLoading() }
                .catch { showDocumentDetailsError(it) }
                .collect { loadHistoryAfterDetails() }
        }
    }

    /**
     * Flips one section between collapsed and expanded and then rebuilds every row, not just the
     * affected one.
     */
    fun toggleSection(id: String) {
        viewModelScope.launch {
            if (expandedSection.contains(id)) {
                expandedSection.remove(id)
            } else {
                expandedSection.add(id)
            }
            updateContentList()
        }
    }

    /**
     * If the operation lacks a version or id, neither callback is invoked. On failure the loading
     * stop runs before `actionError`. `actionOk` is handed each emitted value.
     */
    fun onClickRemove(actionOk: () -> Unit, actionError: () -> Unit) {
        viewModelScope.launch {
            useCaseRemoveDocument
                .remove(
                    documentId = null,
                    documentVersion = operation?.documentVersion ?: return@launch,
                    externalDocumentId = operation?.id ?: return@launch
                )
                .flowOn(Dispatchers.Main)
                .onStart { OnClickRemoveLoadingStart(this@PeriodicStatementDocumentSheetViewModel)(this) }
                .catch {
                    OnClickRemoveLoadingStop(this@PeriodicStatementDocumentSheetViewModel)(this, it)
                    OnClickRemoveActionError(actionError)(this, it)
                }
                .collect { OnClickRemoveActionOk(actionOk)(it) }
        }

    }

    fun updateData() {
        // `postValue` is used because this may be called off the main thread; the single progress
        // row replaces the whole content until the reload posts again.
        _liveContent.postValue(listOf(BaseItem.Progress()))
        // Launching on IO only wraps the call, because `initData` launches its own coroutine on
        // the scope's default dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            operation?.let {
                initData(it)
            }
        }
    }

    /**
     * Only flips visibility; it does not fetch, so the rows reflect whatever `historyList`
     * currently holds.
     */
    fun onHistory() {
        viewModelScope.launch {
            withHistoryStatuses = !withHistoryStatuses
            updateContentList()
        }
    }

    /**
     * The document's Int status id is widened to Long, with the operation's status id as fallback;
     * without either, or without an apply mapping for that status and role, the tap does nothing.
     * A key issue is offered only before SUBS or SUBS_AND_SEND. Key confirmation is offered before
     * any action. `changeDocument` repeats both checks, so they also apply on the cancel path.
     */
    fun onSaveButton(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
        val statusId = document?.status?.id?.toLong() ?: operation?.status?.id ?: return
        val action = getApplyOperationByStatusId(statusId, getRole()) ?: return

        val currentRole = prefs.getRole()

        // Проверяем нужно ли предлагать выпуск ключа
        if (action == CHANGE_OPERATION.SUBS || action == CHANGE_OPERATION.SUBS_AND_SEND) {
            if (currentRole == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()) {
                issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
                return
            }
        }

        // Если пользователь с ключом, но ключ не подтверждён - предлагаем подтвердить
        if (currentRole == RoleUser.SIGN_WITH_KEY &&
            KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())
        ) {
            issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
            return
        }

        // Продолжаем обычную логику
        changeDocument(action, issueKeyOffer)
    }

    /**
     * Uses the cancel mapping instead of the apply mapping. With the default null callback, any
     * key-offer branch in `changeDocument` ends the action without showing anything.
     */
    fun onCancelButton(issueKeyOffer: ((KeyIssuingUtils.OfferType) -> Unit)? = null) {
        val statusId = document?.status?.id?.toLong() ?: operation?.status?.id ?: return
        val action = getCancelOperationByStatusId(statusId, getRole()) ?: return

        changeDocument(action, issueKeyOffer)
    }

    /**
     * The operation itself, not `document`, is sent to the use case. A null operation stops here
     * after the key checks.
     */
    private fun changeDocument(
        type: CHANGE_OPERATION,
        issueKeyOffer: ((KeyIssuingUtils.OfferType) -> Unit)? = null
    ) {
        viewModelScope.launch {
            val currentRole = prefs.getRole()

            // Проверяем нужно ли предлагать выпуск ключа перед любой операцией
            if (type == CHANGE_OPERATION.SUBS || type == CHANGE_OPERATION.SUBS_AND_SEND) {
                if (currentRole == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()) {
                    issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Issue)
                    return@launch
                }
            }

            // Если пользователь с ключом, но ключ не подтверждён - предлагаем подтвердить
            if (currentRole == RoleUser.SIGN_WITH_KEY &&
                KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())
            ) {
                issueKeyOffer?.invoke(KeyIssuingUtils.OfferType.Confirm)
                return@launch
            }

            // For each emission `onEach` hides loading and shows the result before `collect`
            // updates the local status and rebuilds. So the rows change only after the result is
            // shown. On failure the local status is left as it was.
            periodicSignUseCase.changeDocument(
                document = operation ?: return@launch,
                type = type
            )
                .flowOn(Dispatchers.Main)
                .onStart { showChangeLoading() }
                .onEach {
                    hideChangeLoading()
                    showChangeResult(type)
                }
                .catch {
                    hideChangeLoading()
                    showChangeError(it)
                }
                .collect {
                    updateStatus(type)
                    updateContentList()
                }
        }
    }

    /**
     * Updates the local copies without refetching. SUBS gives status 5 for NO_SIGN and 6
     * otherwise, WITHDRAW gives 10 and SUBS_REJECT gives 3. Any other type returns early and
     * changes nothing. For example, after SUBS_REJECT the status becomes 3, which `getActionList`
     * matches, so Edit and Remove appear on the next rebuild.
     */
    fun updateStatus(typeOperation: CHANGE_OPERATION) {
        // Status id the document takes after the operation
        val newStatus = when (typeOperation) {
            CHANGE_OPERATION.SUBS -> {
                when (getRole()) {
                    RoleUser.NO_SIGN -> 5L
                    else -> {
                        6L
                    }
                }
            }

            CHANGE_OPERATION.WITHDRAW -> {
                10L
            }

            CHANGE_OPERATION.SUBS_REJECT -> {
                3L
            }

            else -> return
        }
        // The operation's status is rebuilt as a filter item whose name is produced by
        // `getNewFormatStatus` for the new id.
        val blankOperation = BaseItemFiltersImpl(
            id = newStatus,
            name = operation?.getNewFormatStatus(resourceHelper, newStatus)
        )

        // If no `StatementDocumentStatus` entry has the new id, the document's status becomes null
        // and the operation's status becomes the fallback in later button taps.
        document = document?.copy(
            status = StatementDocumentStatus.values().find { it.id == newStatus.toInt() }
        )
        operation = operation?.copy(
            status = blankOperation
        )
    }

    /**
     * Order is history (only while toggled on), buttons (only if any), accounts, then the notice.
     * postValue lets this run from any thread.
     */
    internal fun updateContentList() {
        val list = mutableListOf<BaseItem>()
        if (withHistoryStatuses) list += historyList
        val actionList = getActionList()
        if (actionList.isNotEmpty()) list += BaseItem.Buttons(
            listActions = actionList
        )

        list += getAccountsInfoList()
        list += getNotification()
        // `postValue` delivers only the latest value if several rebuilds are posted before the
        // main thread runs.
        _liveContent.postValue(list)

    }

    /**
     * A null document or a null status gives no buttons, so `updateContentList` then omits the
     * Buttons row entirely.
     */
    private fun getActionList(): List<BaseItem.Buttons.Action> {
        val list = mutableListOf<BaseItem.Buttons.Action>()
        // Only a document in status 3 can be edited or removed
        if (document?.status?.id == 3) {
            list.add(BaseItem.Buttons.Action.Edit)
            list.add(BaseItem.Buttons.Action.Remove)
        }
        return list
    }

    /**
     * Sends one history request built from the operation, using its id as both `id` and
     * `documentId`. If any of the five fields is null, nothing is requested and the history is
     * left unchanged.
     */
    internal fun getHistory() {
        viewModelScope.launch {
            val request = flowOf(
                PaymentResult(
                    id = operation?.id ?: return@launch,
                    documentId = operation?.id ?: return@launch,
                    documentType = operation?.documentType ?: return@launch,
                    documentVersion = operation?.documentVersion ?: return@launch,
                    sourceType = operation?.sourceType ?: return@launch
                )
            )
            // Fetched, sorted newest first and turned into History rows
            HistoryRowsFlow(HistoryFetchFlow(request, this@PeriodicStatementDocumentSheetViewModel))
                .flowOn(Dispatchers.Main)
                .onEach { list -> replaceHistory(list) }
                .catch {
                    // On failure the history is cleared before the rebuild, so stale rows from an
                    // earlier fetch are not shown.
                    clearHistoryOnError()
                    updateContentAfterHistory()
                }
                .collect { updateContentAfterHistory() }
        }
    }


    /**
     * Emits a header for each setting of each bill, followed by one collapsed row or four expanded
     * rows. For example, one bill with two collapsed settings yields four rows, and expanding one
     * of them raises that to seven.
     */
    fun getAccountsInfoList(): List<BaseItem> {
        val list = mutableListOf<BaseItem>()

        document?.bills?.forEachIndexed { bIndex, bill ->
            bill.settings.forEach { setting ->
                val key = "${bill.number} $bIndex $setting"
                val isExpanded = expandedSection.contains(key)

                list += BaseItem.Header(
                    id = key,
                    title = bill.number.toMaskedAccount(),
                    expanded = isExpanded
                )

                if (!isExpanded) {

                    // Carries the header's key as its id, so the collapsed row and the header
                    // share one id.
                    list += BaseItem.InfoReversed(
                        id = key,
                        title = setting.email,
                        description = setting.period.name
                    )
                } else {
                    list += BaseItem.Info(
                        title = resourceHelper.getString(ru.cyritec.statement.R.string.statement_document_format),
                        description = setting.format.name
                    )
                    list += BaseItem.Info(
                        title = resourceHelper.getString(ru.cyritec.statement.R.string.statement_document_time),
                        description = setting.sendToClientTime
                    )
                    list += BaseItem.Info(
                        title = resourceHelper.getString(ru.cyritec.statement.R.string.statement_document_period),
                        description = setting.period.name
                    )
                    list += BaseItem.Info(
                        title = resourceHelper.getString(ru.cyritec.statement.R.string.statement_document_email),
                        description = setting.email
                    )
                }
            }
        }
        return list
    }
}
