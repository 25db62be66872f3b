/*
 * Drives a screen of per-account SMS notification settings, from loading the server's state to
 * sending changes as a document for signing. setBaseModel must run first: it stores the login/code
 * model and a snapshot of the server's notification keys in _accountsRoot, and until then
 * isChanged reports NOTE. onLoadItems fetches the status, either shows a single wait row for
 * pending statuses or builds header, item and footer rows through getList. Those rows come from
 * the SmsItems held in _data and the `selected` account set, which changeOpen toggles under
 * selectedLock. changeModule turns the selected accounts into a request, then signs and sends the
 * resulting document.
 */
package ru.cyritec.sms.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.filters.convert
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sms.R
import ru.cyritec.sms.domain.SmsUseCase
import ru.cyritec.sms.entities.HeaderSmsItem
import ru.cyritec.sms.entities.SmsInfo
import ru.cyritec.sms.entities.SmsInfoItem
import ru.cyritec.sms.entities.SmsItem
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsStatus
import ru.cyritec.sms.presentation.adapter.TypeAction
import ru.cyritec.sms.presentation.adapter.WaitItem

/**
 * The model pair is read as (login, code): changeModule and onLoadItems take first as login and
 * second as code.
 */
class SmsListViewModel(
    private val prefs: Prefs,
    private val db: DBHelper,
    private val smsUseCase: SmsUseCase,
    private val signManager: SignManager,
    private val resourceHelper: ResourceHelper
) : BaseItemsStateViewModel<Any, Pair<String, String>>() {

    /**
     * Kotlin runs initializers in textual order, so this block runs before `wait`, `_data` and the
     * other properties below are set up and must not touch them.
     */
    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SmsInfo.open)
        showProgress()
    }

    /**
     * A single TOP row reused for every wait screen: getList swaps its payload in place and
     * returns this same list, and isChanged treats any TOP row as StatusSms.WAIT.
     */
    private val wait = mutableListOf<BaseItem<Any>>(BaseItem(TypeItem.TOP))

    private val role get() = prefs.getRole(getModel()?.first)

    /**
     * Snapshot of the server's notifications as "notification[info]" keys, set only by
     * setBaseModel; null until then, which makes isChanged answer NOTE.
     */
    private val _accountsRoot = MutableLiveData<List<String>>()

    /**
     * Only setCheckRule writes this flag; isCheckRule reads false until it is set.
     */
    private val _ruleCheck = MutableLiveData(false)
    val isCheckRule get() = _ruleCheck.value ?: false

    /**
     * Posted from getList from the result of isChanged; it is never set on the main thread
     * directly.
     */
    private val _isVisibleRule = MutableLiveData(false)
    val isVisibleRule: LiveData<Boolean> = _isVisibleRule

    private val rootSelected get() = _accountsRoot.value ?: listOf()
    /**
     * Same key format as _accountsRoot, but built only from held entries whose account is in
     * `selected`, so comparing the two lists shows what the user has added or dropped.
     */
    private val selectedFull
        get() = dataSms?.smsInfoList?.let { list ->
            list.filter { selected.contains(it.accountNumber) }
                .flatMap { item -> item.notifications.map { "${it.equalsText}[${item.equalsText}]" } }
        } ?: listOf()
    /**
     * True both before setBaseModel has posted a snapshot and when the server returned no
     * notifications.
     */
    private val isNotExistSms get() = _accountsRoot.value.isNullOrEmpty()

    private val dataSms get() = _data.value
    internal val _data = MutableLiveData<SmsItems>()
    val liveData: LiveData<SmsItems> get() = _data

    /**
     * `selected` hands out this HashSet itself, and callers change it in place; the LiveData value
     * is never replaced.
     */
    private val _listOpen = MutableLiveData(hashSetOf<String>())
    /**
     * Guards both the changes to `selected` and the getList calls that read or fill it, so a
     * toggle and a reload cannot interleave.
     */
    internal val selectedLock = Mutex()
    val selected get() = _listOpen.value ?: hashSetOf()

    /**
     * Builds the rows for `sms` and, as a side effect, fills sms.allowedAccounts and each entry's
     * accountNumber, then posts the rule visibility. A null input yields `empty`.
     */
    fun getList(sms: SmsItems?, replace: Boolean = false): List<BaseItem<Any>> {
        if (sms == null) return empty
        // For status 10, 2, 19 or 6 no account list is built. Only 19 and 6 attach a Document to
        // the wait row; 10 and 2 pick their own title, button and action, and the rest fall back
        // to the document action.
        if (NO_LIST_STATUS.contains(sms.status?.statusCode)) {
            wait.first().apply {
                item = WaitItem(
                    document = if (WAIT_STATUS.contains(sms.status?.statusCode))
                        Document(
                            id = sms.id,
                            documentType = sms.documentType,
                            documentVersion = sms.documentVersion,
                            sourceType = sms.sourceType
                        )
                    else
                        null,
                    title = when (sms.status?.statusCode) {
                        SIGN_STATUS -> R.string.sms_make_sign_wait
                        SEND_STATUS -> R.string.sms_make_send_wait
                        else -> R.string.sms_make_wait
                    },
                    btn = when (sms.status?.statusCode) {
                        SIGN_STATUS -> R.string.sms_make_sign_wait_btn
                        SEND_STATUS -> R.string.sms_make_send_wait_btn
                        else -> R.string.operation_menu_document
                    },
                    actionStatus = when (sms.status?.statusCode) {
                        SIGN_STATUS -> TypeAction.SIGN
                        SEND_STATUS -> TypeAction.SEND
                        else -> TypeAction.DOC
                    }
                )
            }
            return wait
        }
        // Every account number that already has a notification, across all entries.
        val accountUse = sms.smsInfoList.flatMap { fl -> fl.notifications.map { it.accountNumber } }

        // Recomputed from the database on each call, keeping accounts whose action 6 is enabled
        // and which have no notification yet; accounts whose convert() gives null are dropped.
        sms.allowedAccounts = (db.readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>)
            .mapNotNull { it.convert() }
            .filter { it.isActionEnabled(6) && !accountUse.contains(it.id) }
            .map { it.id }

        if (sms == SmsItems()) return empty
        if (sms.allowedAccounts.isNullOrEmpty() && sms.smsInfoList.isNullOrEmpty()) return empty
        // On a full reload every account that has notifications becomes expanded, so the user
        // starts from the server's state.
        if (replace) selected.addAll(accountUse)
        val children = mutableListOf<BaseItem<Any>>()
        sms.smsInfoList.forEach { infoSms ->
            val acc = infoSms.notifications.first().accountNumber
                .also { infoSms.accountNumber = it }
            val isVis = selected.contains(acc)

            // several entries of one account share a single header and footer
            val isHeaderExist = children
                .filter { it.type == TypeItem.HEADER }
                .map { it.item as HeaderSmsItem }
                .any { it.account == acc }
            // When an account already has a header, its last footer is removed so the new rows
            // join the same block. For example, two expanded entries of account A with 2 and 1
            // notifications give HEADER A, three ITEM rows and one FOOTER A. The header keeps the
            // first entry's action count.
            if (isHeaderExist) children.lastOrNull { it.type == TypeItem.FOOTER && it.item == acc }
                ?.let { children.remove(it) }
            else {
                val head =
                    HeaderSmsItem(account = acc, checked = isVis, actions = infoSms.notifications.size)
                children.add(BaseItem(TypeItem.HEADER, head))
            }
            // Collapsed accounts show only their header; expanded ones get one row per
            // notification, with missing times shown as 00:00 to 23:59.
            if (isVis)
                infoSms.notifications.map { notification ->
                    SmsItem(
                        account = acc,
                        phone = notification.phone,
                        periodTo = notification.endTime ?: "23:59",
                        periodFrom = notification.startTime ?: "00:00",
                        actions = infoSms.countActions
                    )
                }.also {
                    children.addAll(it.map { BaseItem(TypeItem.ITEM, it) })
                    children.add(BaseItem(TypeItem.FOOTER, acc))
                }
        }
        // Allowed but unused accounts come last as unchecked headers with zero actions, so they
        // can be expanded and switched on.
        sms.allowedAccounts.filter { !accountUse.contains(it) }
            .forEach {
                val head = HeaderSmsItem(account = it, checked = false, actions = 0)
                children.add(BaseItem(TypeItem.HEADER, head))
            }
        // isChanged reads data, which still holds the previously shown rows; children only
        // reach setData after this returns. postValue is used because this runs off the main
        // thread.
        when (isChanged()) {
            // NOT_ADD and CHANGED_ADD always show the rule. NOTE shows it only when there is at
            // least one item or header row, and every other status hides it.
            StatusSms.NOT_ADD, StatusSms.CHANGED_ADD -> {
                _isVisibleRule.postValue(true)
            }
            StatusSms.NOTE -> {
                _isVisibleRule.postValue(
                    children.any { it.type == TypeItem.ITEM || it.type == TypeItem.HEADER }
                )
            }
            else -> _isVisibleRule.postValue(false)
        }
        return children
    }

    /**
     * Null until data has been posted; otherwise describes the document the held data points to,
     * whose id may be 0.
     */
    fun getDocumentWait(): Document? = dataSms?.let {
        Document(
            id = it.id,
            documentType = it.documentType,
            documentVersion = it.documentVersion,
            sourceType = it.sourceType
        )
    }

    /**
     * pos must point at an ITEM row, or the cast throws. The entry is found by account and then by
     * phone, and null is returned when either match fails.
     */
    fun getItemInfo(pos: Int): SmsInfoItem? {
        return data[pos].item.let { it as SmsItem }.let { smsItem ->
            val currentSms = dataSms ?: return@let null
            val currentInfo = currentSms.smsInfoList?.filter { it.accountNumber == smsItem.account }
                ?.firstOrNull { item ->
                    item.notifications.any { it.phone == smsItem.phone }
                } ?: return@let null
            val currentNotification = currentInfo.notifications
                .firstOrNull { it.phone == smsItem.phone } ?: return@let null

            // An entry without an id is sent as 0, and a missing idExtra falls back to the
            // notification's own id.
            SmsInfoItem(
                id = currentInfo.id ?: 0L,
                idExtra = currentInfo.idExtra ?: currentNotification.id,
                idNote = currentNotification.id,
                account = currentNotification.accountNumber,
                phone = currentNotification.phone,
                periodTo = currentNotification.endTime ?: "23:59",
                periodFrom = currentNotification.startTime ?: "00:00",
                debtPP = currentInfo.debtPP,
                debtCash = currentInfo.debtCash,
                remainBOD = currentInfo.remainBOD,
                creditPP = currentInfo.creditPP,
                creditCash = currentInfo.creditCash,
                creditIncass = currentInfo.creditIncass,
                creditPTS = currentInfo.creditPTS,
            )
        }
    }

    /**
     * Each read takes the base progress rows and sets the first row's payload to false.
     */
    override val progress get() = super.progress.apply { first().item = false }

    /**
     * Order matters: a TOP row means WAIT, then a missing snapshot or an EMPTY row means NOTE, and
     * only then are the snapshot and the selection compared.
     */
    fun isChanged(): StatusSms {
        return if (data.any { it.type == TypeItem.TOP }) StatusSms.WAIT
        else if (_accountsRoot.value == null || data.any { it.type == TypeItem.EMPTY }) StatusSms.NOTE
        else {
            val changed = isNotExistSms && selected.isEmpty()
            val off = !isNotExistSms && selected.isEmpty()
            // List equality also compares order, so the same keys in another order do not count as
            // unchanged.
            val notChanged = !isNotExistSms && rootSelected == selectedFull
            val changedAdd = (selectedFull - rootSelected.toSet()).isNotEmpty()

            // For example, a snapshot [a[x], b[x]] with only a[x] still selected: not OFF, not
            // equal, nothing added; the difference [b[x]] has size 1 < 2, so the result is
            // CHANGED_REMOVE.
            val changedRemove = (rootSelected - selectedFull.toSet()).size < rootSelected.size
            when {
                changed -> StatusSms.NOT_ADD
                off -> StatusSms.OFF
                notChanged -> StatusSms.NOT_CHANGE
                changedAdd -> StatusSms.CHANGED_ADD
                changedRemove -> StatusSms.CHANGED_REMOVE
                else -> StatusSms.NOTE
            }
        }
    }

    fun setCheckRule(check: Boolean) {
        _ruleCheck.value = check
    }

    /**
     * Reads as (entries present and id not 0) or OFF, since && binds tighter than ||.
     */
    fun isExist() =
        dataSms?.smsInfoList?.isNotEmpty() == true && dataSms?.id != 0L || isChanged() == StatusSms.OFF

    /**
     * Uses the posted value, so it stays false until _data has one with a positive id.
     */
    fun isShowDoc() = liveData.value?.let { it.id > 0L } ?: false


    /**
     * Does nothing without held data; otherwise hands the work, with the current SmsItems, to the
     * three-argument overload on the IO dispatcher.
     */
    fun changeBufferItem(model: SmsInfoItem, pos: Int) {
        val smsItems = dataSms ?: return
        viewModelScope.launch(Dispatchers.IO) {
            changeBufferItem(pos, model, smsItems)
        }
    }

    /**
     * position must point at a HEADER row; the header's account is toggled in `selected` and the
     * rows are rebuilt from the held data.
     */
    fun changeOpen(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val account = data[position].item.let {
                it as HeaderSmsItem
            }.account
            try {
                selectedLock.withLock { if (selected.contains(account)) selected.remove(account) else selected.add(account) }
                // The lock is released between the toggle and the rebuild, so another locked
                // change may run in between.
                setData(selectedLock.withLock { getList(_data.value) }, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * Sends the selected accounts to the server and then, depending on demo mode, role and keys,
     * either offers key handling or signs and sends the returned document. Every outcome is logged
     * under both the connected and edit events.
     */
    fun changeModule(
        callback: (Document?) -> Unit,
        issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val smsItems = dataSms ?: return@launch
                changeState(Status.LOADING, true)
                // 3 - switch off, 1 - new connection, 2 - edit existing
                val typeExecute = when {
                    selected.isEmpty() -> 3
                    dataSms?.id == 0L -> 1
                    else -> 2
                }
                // Covers the notifications of all entries, selected or not, so their ids can be
                // put back after the request.
                val heldIds = smsItems.smsInfoList.flatMap { info -> info.notifications.map { it to it.id } }
                val data =
                    SmsRequest(
                        smsInfoList = smsItems.smsInfoList.filter { selected.contains(it.accountNumber) }
                            .map { item ->
                                SmsInfo(
                                    item.id.takeIf { it != 0L },
                                    null,
                                    null,
                                    documentId = item.documentId,
                                    debtPP = item.debtPP,
                                    debtCash = item.debtCash,
                                    remainBOD = item.remainBOD,
                                    creditPP = item.creditPP,
                                    creditCash = item.creditCash,
                                    creditIncass = item.creditIncass,
                                    creditPTS = item.creditPTS,
                                    notifications = item.notifications.onEach {
                                        // onEach changes the held notifications in place, so their
                                        // ids are put back once the request is done.
                                        it.id = null
                                    }
                                )
                            })
                val model = getModel() ?: return@launch
                val code = model.second ?: return@launch
                val login = model.first ?: return@launch
                // The finally puts the ids back even when updateSms throws.
                val result = try {
                    smsUseCase.updateSms(code, login, typeExecute, data)
                } finally {
                    heldIds.forEach { (note, id) -> note.id = id }
                }
                // The returned document id is kept in the held data, which is what isShowDoc,
                // getDocumentWait and the next typeExecute read.
                dataSms?.id = result.documentId
                // A non-zero errorCode ends the flow with an ERROR carrying result.error; in demo
                // mode no signing is done and only reportNoDocument is called.
                if (result.errorCode != 0) {
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.connected, Exception("errorCode = ${result.error}"))
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.edit, Exception("errorCode = ${result.error}"))
                    changeState(
                        Status.ERROR, true,
                        Exception(result.error)
                    )
                } else
                    if (prefs.isDemo()) {
                        AnalyticsUtil.endAction(AnalyticsEvents.Screens.SmsInfo.connected)
                        AnalyticsUtil.endAction(AnalyticsEvents.Screens.SmsInfo.edit)
                        withContext(Dispatchers.Main) { reportNoDocument(callback) }
                    } else {
                        val role = prefs.getRole()
                        // A signer without a key is offered key issuing when a demand is
                        // available, and a signer with a key is offered confirmation when keys are
                        // not confirmed. Both end in Status.NONE without signing.
                        if (
                            role == RoleUser.SIGN_WITHOUT_KEY &&
                            KeyIssuingUtils.isAnyDemandAvailable()
                        ) {
                            withContext(Dispatchers.Main) { offerKeyIssueForSignerWithoutKey(issueKeyOffer) }
                            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.connected, Exception("NoKeyFound"))
                            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.edit, Exception("NoKeyFound"))
                            changeState(Status.NONE, true)
                        } else if (
                            role == RoleUser.SIGN_WITH_KEY &&
                            KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser)
                        ) {
                            withContext(Dispatchers.Main) { offerKeyConfirm(issueKeyOffer) }
                            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.connected, Exception("NoKeyFound"))
                            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.edit, Exception("NoKeyFound"))
                            changeState(Status.NONE, true)
                        } else {
                            // The new document id is passed in four positions of the payment
                            // result that the sign manager takes.
                            val payResult = PaymentResult(
                                result.documentId,
                                result.documentId,
                                result.documentType,
                                result.documentVersion,
                                result.sourceType,
                                0,
                                null,
                                null,
                                result.documentId,
                                result.documentId
                            )
                            val signResult = signManager.signAndSendDocument(payResult)
                            when {
                                // NoKeyFound in any result wins over errors.
                                signResult.any { it is SignManager.Result.NoKeyFound } -> {
                                    withContext(Dispatchers.Main) { offerKeyIssueWhenNoKeyFound(issueKeyOffer) }
                                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.connected, Exception("NoKeyFound"))
                                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.edit, Exception("NoKeyFound"))
                                    changeState(Status.NONE, true)
                                }
                                // all() is also true for an empty result list, which then ends as
                                // an ERROR with an empty message.
                                signResult.all { it is SignManager.Result.Error } -> {
                                    val errorText = signResult.filterIsInstance<SignManager.Result.Error>()
                                        .joinToString(separator = "\n") { signErrorText(it) }
                                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.connected, Exception(errorText))
                                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.edit, Exception(errorText))
                                    changeState(Status.ERROR, true, Exception(errorText))
                                }
                                else -> {
                                    withContext(Dispatchers.Main) {
                                        reportSavedDocument(callback, result)
                                    }
                                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SmsInfo.connected)
                                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SmsInfo.edit)
                                    changeState(Status.DONE, true)
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.connected, e)
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SmsInfo.edit, e)
                changeState(
                    Status.ERROR, true,
                    if (e is ClassCastException)
                        Exception(resourceHelper.getString(R.string.dialog_error_server))
                    else
                        e
                )
            }
        }
    }

    /**
     * On error the list is replaced by the empty rows.
     */
    override suspend fun onError() {
        setData(empty, true)
    }

    override suspend fun onLoadItems(replace: Boolean) {
        // The progress rows are set only on a full reload and only when no PROGRESS row is already
        // shown.
        if (replace && itemsList.none { it.type == TypeItem.PROGRESS })
            setData(progress, true)
        val model = getModel() ?: return
        val code = model.second ?: return
        val login = model.first ?: return
        val status = smsUseCase.getSmsStatus(code, login)
        // A null status gives null items, for which getList returns `empty`.
        val smsItems = if (status == null) null
        else {
            val statusAnswer = status.status
            when {
                // A status 19 or 6 with a document id produces items that carry only the document
                // details and the status.
                status.idDoc != 0L
                        && WAIT_STATUS.contains(statusAnswer?.statusCode) -> SmsItems(
                    id = status.idDoc, status = statusAnswer
                        ?: SmsStatus(statusCode = WAIT_STATUS.first()), documentType = status.documentType,
                    sourceType = status.sourceType, documentVersion = status.documentVersion
                )
                // Any other pending status gives items with only the status, so getList builds the
                // wait row.
                NO_LIST_STATUS.contains(statusAnswer?.statusCode) -> SmsItems(
                    status = statusAnswer
                )
                else -> {
                    // Held data with a non-zero id is reused; otherwise the settings are fetched
                    // again.
                    dataSms?.takeIf { it.id != 0L } ?: smsUseCase.getSms(code, login)
                }
            }
        }
        // The rows are built before the new items are posted, so isChanged inside getList still
        // sees the old rows.
        selectedLock.withLock { getList(smsItems, replace) }.let {
            _data.postValue(smsItems)
            setData(it, 1, it.size, replace)
        }
    }

    /**
     * Loads the settings for `model`, stores the model, and takes the snapshot that isChanged
     * compares against; `items` is not read.
     */
    fun setBaseModel(items: SmsItems?, model: Pair<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val smsItems = smsUseCase.getSms(model.second, model.first)
                setModel(model, true)
                _accountsRoot.postValue(smsItems?.smsInfoList?.flatMap { info ->
                    info.notifications.map { item -> "${item.equalsText}[${info.equalsText}]" }
                } ?: listOf())
                _data.postValue(smsItems)
                // postValue hands the values to the main thread to be set later, so reading them
                // straight away on this thread would still give the old ones; afterSetModel runs
                // only after a half-second pause.
                delay(500L)
                afterSetModel()
            } catch (e: Exception) {
                // A failure shows the error and clears the list; the model may already be set if
                // setModel succeeded first.
                changeState(Status.ERROR, true, e)
                setData(empty, 1, null, true)
            }
        }
    }

    /**
     * Codes compared with SmsStatus.statusCode; values 10 and 2 also choose the wait row's title,
     * button and action.
     */
    companion object {
        private const val SIGN_STATUS = 10
        private const val SEND_STATUS = 2
        // statuses whose wait screen links to the pending document
        private val WAIT_STATUS = listOf(19, 6)
        // statuses that show a wait screen instead of the account list
        private val NO_LIST_STATUS = listOf(SIGN_STATUS, SEND_STATUS) + WAIT_STATUS
    }
}
