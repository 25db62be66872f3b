/*
 * Backs a bottom sheet that shows one payment operation and its document, and drives the actions a
 * user can take on that document. Two outputs feed the screen: liveContent carries a list of
 * collapsible payer, recipient and requisites sections, rebuilt from the current operation and the
 * expandedSection set, and _state carries loading, message and dialog states produced while flows
 * from the use cases and the repository are collected. Signing actions go through changeDocument,
 * which checks the user's role and keys and then turns the operation into a one-element
 * PaymentResult list for SignManager. createResult reduces SignManager's answer to a (message,
 * success) pair, which is delivered to the caller on the main thread. The public operation var
 * must hold a value before content or signing calls are useful: without it they return ("", false)
 * or show empty fields.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.util.Collections
import loading.setLoadingState
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.dialog.adapter.DUser
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.interactor.RefundUseCase
import ru.cyritec.sbp.domain.interactor.RemoveOperationUseCase
import ru.cyritec.sbp.domain.repository.DocumentRepository
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState

/**
 * prefs supplies the user's role and keys for the checks in changeDocument and getFormDialog.
 * context is only used here to turn string resources into text.
 */
class SbpDocumentBottomSheetViewModel(
    private val prefs : Prefs,
    internal val context : ResourceHelper,
    private val signManager : SignManager,
    private val refundUseCase: RefundUseCase,
    private val removeUseCase : RemoveOperationUseCase,
    private val documentRepository : DocumentRepository,
) : ViewModel() {

    /**
     * Written with postValue rather than value because updateContentList is also reached from
     * Dispatchers.IO, through toggleSection and withDraw. If several posts happen before the main
     * thread runs, only the last list is delivered.
     */
    val liveContent: MutableLiveData<List<BaseItem>> = MutableLiveData()
    /**
     * Holds the ids of the sections that are currently expanded, taken from the SECTION_*
     * constants. It starts empty, so every section first appears collapsed. The set is its own
     * lock, which toggleSection relies on.
     */
    private val expandedSection = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Starts as None. It is assigned through value, which LiveData allows only on the main thread,
     * so the writers here run in viewModelScope or in flow callbacks on Dispatchers.Main.
     */
    internal val _state = MutableLiveData<SbpOperationState>(SbpOperationState.None)
    /**
     * Nothing in this file increments it. The only write here is the reset to 0 when the
     * checkStatus flow completes.
     */
    var counterStatus = 0
    
    /**
     * Read by every content builder and every SignManager call. When it is null, sections show
     * empty text and the sign actions stop early.
     */
    var operation : Operation? = null
    /**
     * The last document passed to checkStatusDocument, or the refreshed copy returned by its
     * status re-check. onWaiting uses it to run the check again.
     */
    var signDocument : Document? = null

    val state: LiveData<SbpOperationState>
        get() = _state

    /**
     * Read from prefs each time it is accessed, so a role change is picked up without rebuilding
     * the view model.
     */
    val role get() = prefs.getRole()

    /**
     * Runs a single status query and passes each emitted document to checkStatusDocument. That
     * method can then start a second query of its own. Any failure hides the loader and shows the
     * generic error text instead of the exception's message.
     */
    internal fun checkStatus(document: Document){
        viewModelScope.launch {
            // flowOn affects only the upstream checkStatus flow. The onStart, catch and onEach
            // callbacks run in viewModelScope's own context.
            refundUseCase.checkStatus(document)
                .flowOn(Dispatchers.Main)
                .onStart {
                    setLoadingState(true, _state)
                }
                .catch {
                    setLoadingState(false, _state)
                    _state.value = SbpOperationState.ShowMessage(context.getString(R.string.dialog_error_title_base))
                }
                .onCompletion {
                    // This runs after the catch above has handled any error, so the counter is
                    // reset whether the query succeeded or failed.
                    counterStatus = 0
                }
                .onEach {
                    checkStatusDocument(it)
                }
                .collect()
        }
    }

    /**
     * Stores the document first, so onWaiting can retry it whatever branch is taken. For statuses
     * 3, 5, 6 and 7 it queries the status once more and keeps the refreshed document without
     * dispatching again, so a call makes at most one extra round. Status 10 and status 9 open
     * their dialog states. Any other status shows the generic error. For example, a document with
     * status 9 sets DocumentArchived and hides the loader.
     */
    internal fun checkStatusDocument(document: Document){
        viewModelScope.launch {
            signDocument = document
            when(document.status){
                3L,
                6L,
                7L,
                5L -> {
                    refundUseCase.checkStatus(document)
                        .flowOn(Dispatchers.Main)
                        .onStart {
                            setLoadingState(true, _state)
                        }
                        .catch {
                            setLoadingState(false, _state)
                            // Unlike checkStatus, this uses the exception's own message. A null
                            // message becomes an empty string.
                            _state.value = SbpOperationState.ShowMessage(it.message.orEmpty())
                        }
                        .onEach {
                            signDocument = it
                            setLoadingState(false, _state)
                        }
                        .collect()
                }
                10L -> {
                    // The dialog content comes from the current operation, not from the document
                    // being checked.
                    _state.value = SbpOperationState.DocumentReject(getContentDocumentReject())
                    setLoadingState(false, _state)
                }
                9L -> {
                    _state.value = SbpOperationState.DocumentArchived(getContentDocumentArchived())
                    setLoadingState(false, _state)
                }
                else -> _state.value = SbpOperationState.ShowMessage(context.getString(R.string.dialog_error_title_base))
            }
        }
    }

    /**
     * Returns ("", true) when every result is Success, and also for an empty list, because all()
     * on an empty list is true. Otherwise it returns false with one line per Error, holding that
     * Error's message. Success entries in a mixed list add nothing. For example,
     * [Success, Error(m1), Error(m2)] gives "m1\nm2" to false.
     */
    private fun createResult(resultList: List<SignManager.Result>): Pair<String, Boolean> {
        return if (resultList.all { it is SignManager.Result.Success }) {
            // Все документы успешно подписаны
            "" to true
        } else {
            // Документ не подписан
            resultList
                .filterIsInstance<SignManager.Result.Error>()
                .joinToString(separator = "\n") {
                    it.message
                } to false
        }
    }

    /**
     * Edit and Remove appear only when the operation's status is 3. A null operation or any other
     * status gives an empty list, and updateContentList then leaves out the Buttons item.
     */
    private fun getActionList(): List<BaseItem.Buttons.Action>{
        val actions = mutableListOf<BaseItem.Buttons.Action>()

        if (operation?.status == 3L){
            actions.add(
                BaseItem.Buttons.Action.Edit
            )
            actions.add(
                BaseItem.Buttons.Action.Remove
            )
        }
        return actions
    }

    /**
     * The header amount is signed by direction. It is positive only when isIncoming is true; false
     * or null negates it, and a null amount counts as 0.0. For example, an outgoing 150.0 shows as
     * -150.0. The recipient's phone is refundPhone if present, then the bank's phone, then an
     * empty string.
     */
    private fun getContentDocumentArchived(): List<DBaseItem>{
        return listOf(
            DBaseItem(
                type = DType.HEADER_SUM,
                value = DHeader(
                    R.string.sbp_refund_dialog_refund_completed,
                    CurrencyUtil.getOperationSpannableSumAndCurrency(
                        symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                        sum = if (operation?.isIncoming == true) operation?.amount ?: 0.0 else -1 * (operation?.amount ?: 0.0)
                    )
                )
            ),
            DBaseItem(
                type = DType.ITEM_USER,
                value = DUser(
                    title = R.string.title_payer,
                    subTitle = "ТСП",
                    value = operation?.retailerName
                )
            ),
            DBaseItem(
                type = DType.ITEM_USER,
                value = DUser(
                    title = R.string.title_recipient,
                    subTitle = context.getString(R.string.sbp_refund_dialog_refund_hint_phone),
                    value = (operation?.refundPhone ?: operation?.bank?.phone ?: "").toRussianPhone(),
                    isLast = true
                )
            )
        )
    }

    /**
     * One header that uses the same two texts getFormDialog shows for SUBS when the role is
     * NO_SIGN.
     */
    private fun getContentDocumentSignature(): List<DBaseItem>{
        return listOf(
            DBaseItem(
                type = DType.HEADER,
                value = DHeader(
                    R.string.operation_message_send_on_subs_document,
                    R.string.operation_subs_new_no_subs,
                    null,
                    true
                )
            )
        )
    }

    /**
     * Always starts with the header. When the section is expanded, detail rows follow; when it is
     * collapsed, a single summary row follows, tagged with the section id. For an incoming
     * operation the payer is the phone-and-bank side. Otherwise the payer is the retailer.
     */
    private fun getPayerInfoList(): List<BaseItem> {
        val sections = mutableListOf<BaseItem>()
        val sectionId = SECTION_PAYER
        val title = context.getString(R.string.title_payer)
        val isOpen = expandedSection.contains(sectionId)

        sections += BaseItem.Header(sectionId, title, isOpen)

        if (isOpen) {
            fun getPhone(): String{
                val phone = operation?.refundPhone ?: operation?.bank?.phone ?: ""
                return phone.toRussianPhone()
            }
            if (operation?.isIncoming == true) {
                sections += BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_phone),
                    description = getPhone(),
                    replace = true
                )
                sections += BaseItem.Info(
                    context.getString(R.string.sbp_qr_operation_preview_hint_bik),
                    operation?.bank?.name ?: "",
                    true
                )
                // The name row appears only when fio is present and refundPhone is empty. If there
                // is a refund phone, only the phone and bank rows are shown.
                if (!operation?.fio.isNullOrEmpty() && operation?.refundPhone.isNullOrEmpty()) {
                    sections += BaseItem.Info(
                        title = context.getString(R.string.sbp_qr_operation_preview_hint_fio),
                        description = operation?.fio ?: "",
                        replace = true
                    )
                }
            } else {
                sections += BaseItem.Info(context.getString(R.string.sbp_qr_operation_preview_hint_tsp), operation?.retailerName ?: "")
                // The account row is skipped when the account is null or empty. When it appears,
                // the account is shown masked.
                if (operation?.retailerAccount?.isNotEmpty() == true) {
                    sections += BaseItem.Info(context.getString(R.string.sbp_qr_operation_preview_hint_account_buye),
                        description = operation?.retailerAccount.toMaskedAccount()
                    )
                }
            }
        } else {
            // The collapsed summary uses the same choice of sides as the expanded branch, folded
            // into one InfoReversed row.
            if (operation?.isIncoming == true) {
                fun getPhone(): String{
                    val phone = operation?.refundPhone ?: operation?.bank?.phone ?: ""
                    return phone.toRussianPhone()
                }
                sections += BaseItem.InfoReversed(
                    id = SECTION_PAYER,
                    title = getPhone(),
                    description = operation?.bank?.name ?: "",
                )
            } else {
                sections += BaseItem.InfoReversed(
                    id = SECTION_PAYER,
                    title = operation?.retailerName ?: "",
                    description = (operation?.retailerAccount ?: "").toMaskedAccount()
                )
            }
        }
        return sections
    }

    /**
     * Mirrors getPayerInfoList with the sides swapped: an outgoing operation puts the
     * phone-and-bank side here. When isIncoming is null, neither side matches its phone condition,
     * so both payer and recipient show the retailer.
     */
    private fun getRecipientInfoList(): List<BaseItem> {
        val sections = mutableListOf<BaseItem>()
        val sectionId = SECTION_RECIPIENT
        val title = context.getString(R.string.title_recipient)
        val isOpen = expandedSection.contains(sectionId)

        sections += BaseItem.Header(sectionId, title, isOpen)

        if (isOpen) {
            fun getPhone(): String{
                val phone = operation?.refundPhone ?: operation?.bank?.phone ?: ""
                return phone.toRussianPhone()
            }
            if (operation?.isIncoming == false) {
                sections += BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_phone),
                    description = getPhone(),
                    replace = true
                )
                // Uses the payee bank label, where the payer section uses the plain bank label.
                sections += BaseItem.Info(
                    context.getString(R.string.sbp_qr_operation_preview_hint_bik_payee),
                    operation?.bank?.name ?: "",
                    true
                )
                if (!operation?.fio.isNullOrEmpty() && operation?.refundPhone.isNullOrEmpty()) {
                    sections += BaseItem.Info(
                        title = context.getString(R.string.sbp_qr_operation_preview_hint_fio),
                        description = operation?.fio ?: "",
                        replace = true
                    )
                }
            } else {
                sections += BaseItem.Info(context.getString(R.string.sbp_qr_operation_preview_hint_tsp), operation?.retailerName ?: "")
                if (operation?.retailerAccount?.isNotEmpty() == true) {
                    sections += BaseItem.Info(context.getString(R.string.sbp_qr_operation_preview_hint_account_buye),
                        description = operation?.retailerAccount.toMaskedAccount()
                    )
                }
            }
        } else {
            if (operation?.isIncoming == false) {
                fun getPhone(): String {
                    val phone = operation?.refundPhone ?: operation?.bank?.phone ?: ""
                    return phone.toRussianPhone()
                }
                sections += BaseItem.InfoReversed(
                    id = SECTION_RECIPIENT,
                    title = getPhone(),
                    description = operation?.bank?.name ?: "",
                )
            } else {
                sections += BaseItem.InfoReversed(
                    id = SECTION_RECIPIENT,
                    title = operation?.retailerName ?: "",
                    description = (operation?.retailerAccount ?: "").toMaskedAccount()
                )
            }
        }
        return sections
    }

    /**
     * Shows the payment purpose and the transaction id. isEmpty is true only for a purpose that is
     * non-null and empty; a null purpose takes the not-empty branches and shows an empty
     * description.
     */
    private fun getRequisitesInfoList(): List<BaseItem> {
        val groups = mutableListOf<BaseItem>()
        val sectionId = SECTION_REQUISITES
        val String = context.getString(R.string.title_details)

        val isOpen = expandedSection.contains(sectionId)
        groups.add(BaseItem.Header(sectionId, String, isOpen))

        val isEmpty = operation?.paymentPurpose?.isEmpty() == true
        if (isOpen) {
            if (!isEmpty) {
                groups += BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_name),
                    description = operation?.paymentPurpose ?: ""
                )
            }
            groups += BaseItem.Info(
                title = context.getString(R.string.sbp_qr_operation_preview_hint_id_operation),
                description = operation?.transactionId ?: ""
            )
        } else {
            // A collapsed section shows one row. It falls back to the transaction id only when the
            // purpose is empty.
            if (isEmpty) {
                groups += BaseItem.InfoReversed(
                    id = SECTION_REQUISITES,
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_id_operation),
                    description = operation?.transactionId ?: ""
                )
            } else {
                groups += BaseItem.InfoReversed(
                    id = SECTION_REQUISITES,
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_name),
                    description = operation?.paymentPurpose ?: ""
                )
            }
        }
        return groups
    }

    /**
     * Signs the operation's document through SignManager. With no operation it returns ("", false)
     * and gives no message.
     */
    private suspend fun signDocument(): Pair<String, Boolean> {
        val operation = operation ?: return "" to false
        val paymentResult = operation.toPaymentResult()
        val resultList = signManager.signDocuments(paymentResult)
        return createResult(resultList)
    }

    /**
     * Builds the list in a fixed order: action buttons if there are any, then payer, recipient and
     * requisites. Each section reads expandedSection when the list is built.
     */
    internal fun updateContentList(){
        val updContent = mutableListOf<BaseItem>()

        val actionList = getActionList()
        if (actionList.isNotEmpty()) {
            updContent.add(BaseItem.Buttons(actionList))
        }

        updContent.addAll(getPayerInfoList())
        updContent.addAll(getRecipientInfoList())
        updContent.addAll(getRequisitesInfoList())

        liveContent.postValue(updContent)
    }

    /**
     * Removes the existing signatures from the operation's document. It follows the same null rule
     * and result reduction as signDocument.
     */
    suspend fun clearSign(): Pair<String, Boolean> {
        val operation = operation ?: return "" to false
        val operationList = operation.toPaymentResult()
        val resultList = signManager.removeSignDocuments(operationList)
        return createResult(resultList)
    }

    /**
     * Same signed-sum rule as the archived dialog, but with the error header background.
     */
    fun getContentDocumentReject() = listOf(
        DBaseItem(
            type = DType.HEADER_SUM,
            value = DHeader(
                R.string.sbp_refund_dialog_waiting_refund_denied,
                CurrencyUtil.getOperationSpannableSumAndCurrency(
                    symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                    sum = if (operation?.isIncoming == true) operation?.amount ?: 0.0 else -1 * (operation?.amount ?: 0.0)
                ),
                R.drawable.bg_dialog_header_error,
                true,
            )
        )
    )

    /**
     * Gives the confirmation dialog content for a change type. SUBS picks its texts by role, with
     * NO_SIGN getting the send-for-signing wording. SEND and SUBS_AND_SEND show the signed amount.
     * Any type not listed, such as WITHDRAW or REJECT, gives an empty list.
     */
    fun getFormDialog(type : CHANGE_OPERATION): List<DBaseItem>{
        val list = mutableListOf<DBaseItem>()
        when(type){
            CHANGE_OPERATION.SUBS -> list.add(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(
                        if (role == RoleUser.NO_SIGN) R.string.operation_message_send_on_subs_document else R.string.sbp_qr_operation_subs_document,
                        if (role == RoleUser.NO_SIGN) R.string.operation_subs_new_no_subs else R.string.sbp_qr_operation_subs_document_body,
                        null,
                        true
                    )
                )
            )
            CHANGE_OPERATION.SEND, CHANGE_OPERATION.SUBS_AND_SEND -> list += listOf(
                DBaseItem(
                    type = DType.HEADER_SUM,
                    value = DHeader(
                        R.string.sbp_qr_operation_pay,
                        CurrencyUtil.getOperationSpannableSumAndCurrency(
                            symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                            sum = if (operation?.isIncoming == true) operation?.amount ?: 0.0 else -1 * (operation?.amount ?: 0.0)
                        ),
                        null,
                        true
                    )
                ),
            )
            CHANGE_OPERATION.SUBS_REMOVE -> list.add(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(
                        R.string.sbp_qr_operation_remove_subs_document,
                        R.string.sbp_qr_operation_remove_subs_document_body,
                        null,
                        true
                    )
                )
            )
            CHANGE_OPERATION.SUBS_REJECT -> list.add(
                DBaseItem(
                    type = DType.HEADER,
                    value = DHeader(
                        R.string.sbp_qr_operation_refuse_document,
                        R.string.sbp_qr_operation_refuse_document_body,
                        null,
                        true
                    )
                )
            )
            else -> return list
        }
        return list
    }

    /**
     * A null operation is ignored. The document is looked up by id, version, source type and
     * document type. Each flow event goes to a handler object built on the spot, and most of them
     * receive this view model.
     */
    fun initData(operation: ru.cyritec.base_interfaces.operations.Operation?) {
        if (operation == null) return
        viewModelScope.launch {
            documentRepository.get(operation.id, operation.documentVersion, operation.sourceType, operation.documentType)
                .flowOn(Dispatchers.Main)
                .onStart {
                    InitDataOnStart(this@SbpDocumentBottomSheetViewModel)(this)
                }
                .onCompletion {
                    InitDataIgnoreError()(this, it)
                }
                .catch {
                    InitDataOnError(this@SbpDocumentBottomSheetViewModel)(this, it)
                }
                .onEach {
                    InitDataOnEach(this@SbpDocumentBottomSheetViewModel)(it)
                }
                .collect()
        }
    }

    /**
     * Does nothing when there is no operation. actionOk runs for each emitted result, and
     * actionError runs only when the remove flow fails.
     */
    fun onClickRemove(actionOk : () -> Unit, actionError : () -> Unit) {
        operation?.let { operation ->
            viewModelScope.launch {
                removeUseCase.remove(operation)
                    .flowOn(Dispatchers.Main)
                    .onStart {
                        RemoveOnStart(this@SbpDocumentBottomSheetViewModel)(this)
                    }
                    .onCompletion {
                        RemoveOnErrorLoading(this@SbpDocumentBottomSheetViewModel)(this, it)
                    }
                    .catch {
                        RemoveOnErrorAction(actionError)(this, it)
                    }
                    .onEach {
                        RemoveOnEach(actionOk)(it)
                    }
                    .collect()
            }
        }
    }

    /**
     * Silently does nothing when there is no operation or it has no document. Each document
     * returned by signAndSend goes to checkStatusDocument.
     */
    fun onSignAndSend() {
        viewModelScope.launch {
            val operation = operation ?: return@launch
            val document = operation.document ?: return@launch
            // This goes through the refund use case with the operation's Document. signAndSend
            // below goes instead through SignManager with a PaymentResult list.
            refundUseCase.signAndSend(document)
                .flowOn(Dispatchers.Main)
                .onStart {
                    SignOnStart(this@SbpDocumentBottomSheetViewModel)(this)
                }
                .catch {
                    SignOnError(this@SbpDocumentBottomSheetViewModel)(this, it)
                }
                .onEach {
                    SignOnEach(this@SbpDocumentBottomSheetViewModel)(it)
                }
                .collect()
        }
    }

    fun onOperationAction(action: BaseItem.Buttons.Action) {
    }

    /**
     * Builds a one-element list for SignManager. id, documentId, objectId and parentId all take
     * the document's externalId. A missing document gives 0 for the numeric fields and null for
     * objectId and parentId.
     */
    fun Operation?.toPaymentResult() = mutableListOf(
        PaymentResult(
            id = this?.document?.externalId ?: 0L,
            documentId = this?.document?.externalId ?: 0L,
            documentType = this?.document?.documentType ?: 0,
            documentVersion = this?.document?.documentVersion ?: 0,
            sourceType = this?.document?.externalSourceType?.toInt() ?: 0,
            objectId = this?.document?.externalId,
            parentId = this?.document?.externalId
        )
    )

    /**
     * Acts only after checkStatusDocument has recorded a document. The loader is shown first. For
     * statuses 9 and 10 it is hidden again straight away, and for 3, 5, 6 and 7 it is hidden when
     * the re-check emits.
     */
    fun onWaiting() {
        signDocument?.let {
            setLoadingState(true, _state)
            checkStatusDocument(it)
        }
    }

    /**
     * refuse, reject, sendDocument and signAndSend share one pattern: a null operation gives ("",
     * false), otherwise the one-element PaymentResult list goes to the matching SignManager call
     * and createResult reduces the answer.
     */
    suspend fun refuse(): Pair<String, Boolean> {
        val operation = operation ?: return "" to false
        val operationList = operation.toPaymentResult()
        val status = signManager.refuseToSignDocuments(operationList)
        return createResult(status)
    }

    /**
     * Sends the operation's document to SignManager's reject call and reduces the answer with
     * createResult.
     */
    suspend fun reject(): Pair<String, Boolean> {
        val operation = operation ?: return "" to false
        val operationList = operation.toPaymentResult()
        val status = signManager.rejectDocuments(operationList)
        return createResult(status)
    }

    /**
     * Sends the operation's document to SignManager's send call and reduces the answer with
     * createResult.
     */
    suspend fun sendDocument(): Pair<String, Boolean> {
        val operation = operation ?: return "" to false
        val operationList = operation.toPaymentResult()
        val status = signManager.sendDocuments(operationList)
        return createResult(status)
    }

    /**
     * Signs and sends in one SignManager call. It is reached from changeDocument for
     * SUBS_AND_SEND.
     */
    suspend fun signAndSend(): Pair<String, Boolean> {
        val operation = operation ?: return "" to false
        val operationList = operation.toPaymentResult()
        val status = signManager.signAndSendDocuments(operationList)
        return createResult(status)
    }

    /**
     * Runs on Dispatchers.IO. The SignManager call stays off the main thread, and both callbacks
     * are switched to Main. When a key offer is shown, callback is never called. For example, type
     * SUBS with role SIGN_WITHOUT_KEY and no key demand available skips the issue offer. That role
     * is not SIGN_WITH_KEY, so signDocument() runs and its pair goes to callback.
     */
    fun changeDocument(
        type: CHANGE_OPERATION,
        callback: (String, Boolean) -> Unit,
        issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val role = prefs.getRole()
            // Only the signing types, SUBS and SUBS_AND_SEND, can trigger the offer to issue a
            // key.
            if ((type == CHANGE_OPERATION.SUBS || type == CHANGE_OPERATION.SUBS_AND_SEND) &&
                role == RoleUser.SIGN_WITHOUT_KEY &&
                KeyIssuingUtils.isAnyDemandAvailable()
            ) {
                withContext(Dispatchers.Main) {
                    issueKeyOffer(KeyIssuingUtils.OfferType.Issue)
                }
                return@launch
            } else {
                // The confirm offer applies to every type, including SEND and SUBS_REMOVE,
                // whenever a key-holding user still has unconfirmed keys.
                if (role == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser()))
                    withContext(Dispatchers.Main) {
                        issueKeyOffer(KeyIssuingUtils.OfferType.Confirm)
                    }
                else {
                    // Any type not listed, such as CHANGE_OPERATION values without a SignManager
                    // call here, reports ("", false) without contacting SignManager.
                    val (error, isSuccess) = when(type){
                        CHANGE_OPERATION.SUBS -> signDocument()
                        CHANGE_OPERATION.SEND -> sendDocument()
                        CHANGE_OPERATION.SUBS_AND_SEND -> signAndSend()
                        CHANGE_OPERATION.SUBS_REMOVE -> clearSign()
                        CHANGE_OPERATION.WITHDRAW -> withDraw()
                        CHANGE_OPERATION.REJECT -> reject()
                        CHANGE_OPERATION.SUBS_REJECT -> refuse()
                        else -> "" to false
                    }
                    withContext(Dispatchers.Main) {
                        callback(error, isSuccess)
                    }
                }
            }
        }
    }

    /**
     * Unlike the other actions, a missing operation rebuilds the content list and returns the
     * try-again text, so the caller gets a message to show. Otherwise it withdraws the document
     * from signing.
     */
    suspend fun withDraw(): Pair<String, Boolean> {
        val operation = operation ?: run {
            updateContentList()
            return context.getString(R.string.dialog_error_try_again) to false
        }
        val operationsList = operation.toPaymentResult()
        val status = signManager.withdrawFromSignDocuments(operationsList)
        return createResult(status)
    }

    /**
     * The toggle and the rebuild happen while holding the set's own lock, so two taps cannot
     * interleave between the contains check and the change. The builders' reads inside
     * updateContentList take the same lock again, which is allowed. Toggling SECTION_PAYER twice
     * returns it to collapsed.
     */
    fun toggleSection(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(expandedSection) {
                if (expandedSection.contains(id))
                    expandedSection -= id
                else
                    expandedSection += id

                updateContentList()
            }
        }
    }

    /**
     * Keys stored in expandedSection. Each is also used as the id of its section's Header and of
     * its collapsed summary row.
     */
    companion object {
        private const val SECTION_PAYER = "SECTION_PAYER"
        private const val SECTION_RECIPIENT = "SECTION_RECIPIENT"
        private const val SECTION_REQUISITES = "SECTION_REQUISITES"
    }
}
