/*
 * Drives a bottom sheet for one FX document. initData stores the Operation, posts a header built
 * from it alone, then loads the full document from fxRepo; when the document arrives, the header
 * and content list are rebuilt and loadStatusList fetches the status history into statusList.
 * toggleMode then adds or removes those history items at the top of liveContent. changeDocument
 * checks the user's key state, runs the chosen SignManager action on the stored operation and
 * reports back through a callback on the main thread.
 */
package ru.cyritec.fx_online.presentation.fragment.operation

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.entities.FxDocumentStatusRequestBody
import ru.cyritec.fx_online.data.entities.docs.FxDocument
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.domain.operations.GetDocumentUseCase
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager

class FxDocumentBottomSheetViewModel(
    private val app: Application,
    private val fxRepo: FxOnlineRepoImpl,
    private val docUseCase: GetDocumentUseCase,
    private val prefs: Prefs,
    private val signManager: SignManager,
) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "FX:DocumentViewModel"
    }

    /**
     * Null until loadDocument emits; until then the header, status and date fall back to fields of
     * operation.
     */
    var document: FxDocument? = null
    /**
     * Set by initData; every SignManager action and the status request read it, and while it is
     * null each action returns Pair("", false) without calling SignManager.
     */
    var operation: Operation? = null
    /**
     * When true, the History items from statusList sit at the front of liveContent; only
     * toggleMode changes it.
     */
    var withHistoryStatuses = false

    val header = MutableLiveData<FxDocumentHeader?>(null)
    /**
     * Holds a single Progress item while the document loads, then an optional Buttons row and an
     * Info item, plus History items at the front when expanded.
     */
    val liveContent = MutableLiveData<List<BaseItem>>()
    /**
     * A single mutable list that loadStatusList appends to in place, so items from every emission
     * and every load accumulate here.
     */
    val statusList = MutableLiveData<MutableList<BaseItem>>(mutableListOf())
    val isLoading = MutableLiveData(false)
    val error = MutableLiveData(false)
    val role: RoleUser
        get() = prefs.getRole()

    fun changeDocument(
        type: CHANGE_OPERATION,
        callback: (String, Boolean) -> Unit,
        issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val role = prefs.getRole()
            // The issue offer applies only to signing types, but the confirm offer applies to any
            // type: for example, SEND by a SIGN_WITH_KEY user with unconfirmed keys shows the
            // Confirm offer and sends nothing.
            if (
                (type == CHANGE_OPERATION.SUBS || type == CHANGE_OPERATION.SUBS_AND_SEND)
                && role == RoleUser.SIGN_WITHOUT_KEY
                && KeyIssuingUtils.isAnyDemandAvailable()
            ) {
                withContext(Dispatchers.Main) { issueKeyOffer(KeyIssuingUtils.OfferType.Issue) }
                return@launch
            } else if (role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())) {
                withContext(Dispatchers.Main) { issueKeyOffer(KeyIssuingUtils.OfferType.Confirm) }
                return@launch
            }

            // Any other CHANGE_OPERATION value reaches the callback as an empty message with
            // false.
            val pair = when (type) {
                CHANGE_OPERATION.SUBS_REMOVE -> clearSign()
                CHANGE_OPERATION.SUBS -> signDocument()
                CHANGE_OPERATION.SEND -> sendDocument()
                CHANGE_OPERATION.SUBS_AND_SEND -> signAndSend()
                CHANGE_OPERATION.SUBS_REJECT -> refuse()
                CHANGE_OPERATION.REJECT -> reject()
                else -> Pair("", false)
            }

            withContext(Dispatchers.Main) {
                callback.invoke(pair.first, pair.second)
            }
        }
    }

    /**
     * Demo mode reports success whatever the list holds. Otherwise the result succeeds only if
     * every item is Success, which also holds for an empty list; two Errors "A" and "B" give
     * ("A\nB", false), and results that are neither Success nor Error add no text.
     */
    private fun createResult(list: List<SignManager.Result>): Pair<String, Boolean> {
        return if (prefs.isDemo()) Pair("", true)
        else if (list.all { result -> result is SignManager.Result.Success }) {
            Pair("", true)
        } else {
            val errors = list.filterIsInstance<SignManager.Result.Error>()
            Pair(errors.joinToString("\n") { it.message }, false)
        }
    }

    /**
     * Each action helper below follows the same pattern: convert operation with toPaymentResult,
     * pass it to the matching SignManager call and fold the results through createResult.
     */
    private suspend fun clearSign() = operation?.let {
        val list = signManager.removeSignDocuments(it.toPaymentResult())
        createResult(list)
    } ?: Pair("", false)

    private suspend fun refuse() = operation?.let {
        val list = signManager.refuseToSignDocuments(it.toPaymentResult())
        createResult(list)
    } ?: Pair("", false)

    private suspend fun reject() = operation?.let {
        val list = signManager.rejectDocuments(it.toPaymentResult())
        createResult(list)
    } ?: Pair("", false)

    private suspend fun sendDocument() = operation?.let {
        val list = signManager.sendDocuments(it.toPaymentResult())
        createResult(list)
    } ?: Pair("", false)

    private suspend fun signAndSend() = operation?.let {
        val list = signManager.signAndSendDocuments(it.toPaymentResult())
        createResult(list)
    } ?: Pair("", false)

    private suspend fun signDocument() = operation?.let {
        val list = signManager.signDocuments(it.toPaymentResult())
        createResult(list)
    } ?: Pair("", false)

    /**
     * Does nothing until the document has loaded. The operation id falls back to -1, and the
     * status code comes from the loaded document.
     */
    fun onClickRemove(actionOk: () -> Unit, actionError: () -> Unit) {
        document?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val isOk = docUseCase.remove(
                    CompanyStorage.getCompanyId(),
                    operation?.id ?: -1,
                    it.documentStatus!!.code,
                )
                withContext(Dispatchers.Main) {
                    if (isOk) {
                        actionOk()
                    } else {
                        actionError()
                    }
                }
            }
        }
    }

    /**
     * The flag is flipped before the list is rebuilt, so expandCollapseStatusList sees the new
     * mode.
     */
    fun toggleMode() {
        viewModelScope.launch(Dispatchers.IO) {
            withHistoryStatuses = !withHistoryStatuses
            expandCollapseStatusList()
        }
    }

    /**
     * Runs only once statusList has items. Because expanding acts only when the first item is not
     * History and collapsing only when it is, repeated calls in the same mode leave the list
     * unchanged instead of duplicating or over-removing items. A new list is posted each time.
     */
    private fun expandCollapseStatusList() {
        statusList.value.takeIf { !it.isNullOrEmpty() }?.let { status ->
            if (withHistoryStatuses) {
                liveContent.value?.takeIf { content ->
                    content.isNotEmpty() && content.first() !is BaseItem.History
                }?.let { content ->
                    val newList = ArrayList(content)
                    newList.addAll(0, statusList.value ?: emptyList())
                    liveContent.postValue(newList)
                }
            } else {
                liveContent.value?.takeIf { content ->
                    content.isNotEmpty() && content.first() is BaseItem.History
                }?.let { content ->
                    val newList = ArrayList(content)
                    newList.removeAll { it is BaseItem.History }
                    liveContent.postValue(newList)
                }
            }
        }
    }

    /**
     * Called twice per load: first from operation data, then after the document arrives. A rebuilt
     * header gets statusListLoaded = false from the default.
     */
    internal fun setupHeader() {
        header.postValue(
            FxDocumentHeader(
                title = getTitle(),
                subtitle = getDate(),
                statusText = getStatus(),
                statusImageResId = getIconStatus(),
            ),
        )
    }

    /**
     * Replaces the Progress placeholder. The Buttons row is always present because getActionList
     * always returns at least Document. History items are not added here; loadStatusList is
     * started afterwards.
     */
    internal fun updateContentList() {
        val list = mutableListOf<BaseItem>()
        getActionList()
            .takeIf { actionList -> actionList.isNotEmpty() }
            ?.let { actionList -> list.add(BaseItem.Buttons(actionList)) }
        list.add(getNotificationText())
        liveContent.postValue(list)
        loadStatusList()
    }

    /**
     * Request fields default to 0 when operation is null, and the Long id is narrowed with toInt.
     */
    private fun loadStatusList() {
        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            fxRepo.loadDocStatus(
                FxDocumentStatusRequestBody(
                    documentId = operation?.id?.toInt() ?: 0,
                    documentType = operation?.documentType ?: 0,
                    documentVersion = operation?.documentVersion ?: 0,
                    sourceType = operation?.sourceType ?: 0,
                )
            ).catch { error ->
                Log.d(TAG, "loadStatusList catch: ${error.message}")
            }.onCompletion {
                // onCompletion runs after both normal completion and a caught error, so the
                // loading flag is cleared either way.
                isLoading.postValue(false)
            }.collect { list ->
                Log.d(TAG, "loadStatusList collect: $list")
                // Each emission's entries become History items sorted newest first by dateMillis;
                // the sort covers only this emission, not items already in statusList.
                statusList.value?.let { statusItems ->
                    statusItems.addAll(
                        list.map { item ->
                            BaseItem.History(
                                date = DateUtil.parseDateStringToYYYYMMddTHHmmss(item.eventTime),
                                title = item.eventText,
                                description = item.updateUserName.orEmpty(),
                                dateMillis = DateUtil.parseYYYYMMddTHHmmssSSSToMilliseconds(item.eventTime),
                            )
                        }.sortedByDescending { history -> history.dateMillis }
                    )
                }
                // On the main thread, after the content and header posted just before have landed
                // (read here on IO, they could still be the progress placeholder and the old header).
                withContext(Dispatchers.Main) {
                    // A copy of the content is set so observers are notified again.
                    liveContent.value?.let { content ->
                        liveContent.value = ArrayList(content)
                    }
                    // MARK: - Last step
                    if (list.isNotEmpty()) {
                        // copy produces a new header object with the flag set, which is posted to
                        // observers. An empty emission leaves the flag false.
                        header.value = header.value?.copy(statusListLoaded = true)
                    }
                }
            }
        }
    }

    /**
     * With number 42 and no createDate this gives "№ 42". With a createDate the date is appended
     * between "от" and "г.". Without a document, "---" stands in for the number and
     * operation.valueDate, or 0, is formatted as the date.
     */
    private fun getDate() = document?.let { doc ->
        "№ ${doc.number}${" от ${doc.createDate} г.".takeIf { doc.createDate != null }.orEmpty()}"
    } ?: run {
        "№ --- от ${DateUtil.timeToddMMyyyy(operation?.valueDate ?: 0)} г."
    }

    private fun getTitle() = app.getString(R.string.document_fx_online_title)

    /**
     * The document's status code takes precedence over operation.status.id. Null selects the
     * "empty" string, and any code outside the listed ones selects the _0 string.
     */
    private fun getStatus(): String {
        val res = when (document?.documentStatus?.code ?: operation?.status?.id) {
            3L -> R.string.account_operation_status_other_3
            5L -> R.string.account_operation_status_other_5
            6L -> R.string.account_operation_status_other_6
            8L -> R.string.account_operation_status_other_8
            9L -> R.string.account_operation_status_other_9
            15L -> R.string.account_operation_status_other_15
            10L -> R.string.account_operation_status_other_10
            null -> R.string.account_operation_status_other_empty
            else -> R.string.account_operation_status_other_0
        }
        return app.getString(res)
    }

    /**
     * Uses the same status key as getStatus; codes 9 and 15 share the ok icon, and any other
     * non-null code gets the waiting icon.
     */
    private fun getIconStatus() = when (document?.documentStatus?.code ?: operation?.status?.id) {
        9L, 15L -> R.drawable.ic_operation_ok
        10L -> R.drawable.ic_operation_block
        // Не определен
        null -> R.drawable.bg_cursor_trans
        else -> R.drawable.ic_operation_wait
    }

    /**
     * The description is empty when either the document or its notificationText is null.
     */
    private fun getNotificationText() = BaseItem.Info(
        title = "Текст уведомления",
        description = document?.notificationText.orEmpty(),
    )

    /**
     * Document is always the first action, and Remove is added only when the loaded document's
     * status code is 3.
     */
    private fun getActionList(): List<BaseItem.Buttons.Action> {
        val list = arrayListOf<BaseItem.Buttons.Action>()
        if (document?.documentStatus?.code == 3L) {
            list.add(BaseItem.Buttons.Action.Document)
            list.add(BaseItem.Buttons.Action.Remove)
        }
        // Добавим по умолчанию кнопку Документ
        else {
            list.add(BaseItem.Buttons.Action.Document)
        }
        // Вернем результат
        return list
    }

    /**
     * The header is posted before any network work, so the sheet shows a title, number and status
     * from the Operation right away.
     */
    fun initData(document: Operation) {
        this@FxDocumentBottomSheetViewModel.operation = document

        // MARK: - First step
        setupHeader()

        // MARK: - Second step - load data
        viewModelScope.launch(Dispatchers.IO) {
            // If the flow fails, catch ends it before collect runs, so liveContent keeps the
            // Progress item and only error turns true.
            fxRepo.loadDocument(
                document.id,
                document.documentType,
                document.documentVersion,
                document.sourceType,
            ).onStart {
                // MARK: - Analytics
                AnalyticsUtil.startAction(AnalyticsEvents.Screens.SingSend.formFx)
                // MARK: - progress
                liveContent.postValue(listOf(BaseItem.Progress()))
            }.catch { e ->
                Log.d(TAG, "loadDocument catch: $e")
                // MARK: - Analytics
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.formFx, e)
                // MARK: - Error handle
                error.postValue(true)
            }.collect {
                // Each emission stores the document, rebuilds the header and content, and starts
                // loadStatusList again.
                Log.d(TAG, "loadDocument collect: $it")
                // MARK: - Analytics
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.formFx)
                // Сохраним все данные
                this@FxDocumentBottomSheetViewModel.document = it

                // MARK: - Last step
                setupHeader()
                updateContentList()
            }
        }
    }

    /**
     * statusListLoaded is a var with a default, so new headers start false and loadStatusList sets
     * it only through copy.
     */
    data class FxDocumentHeader(
        val title: String,
        val subtitle: String,
        val statusText: String,
        val statusImageResId: Int,
        var statusListLoaded: Boolean = false
    )
}
