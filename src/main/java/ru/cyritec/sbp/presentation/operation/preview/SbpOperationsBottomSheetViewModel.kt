/*
 * Backs a bottom sheet for one payment operation: it turns the stored Operation into rows (action
 * buttons plus collapsible payer, recipient and requisites sections) and builds the item lists for
 * confirmation and result dialogs. Rows are rebuilt on IO threads under the ViewModel's own lock
 * and posted to liveContent, so setOperation should run before initData or toggleSection, or the
 * rows come out with empty values. Document actions go to SignManager with a one-element
 * PaymentResult list and come back as a (message, success) pair. Refund signing and status polling
 * use RefundUseCase flows whose outcome lands in the state LiveData. Before signing, the role and
 * key state read from Prefs can turn the call into a key-issue or key-confirm offer instead.
 */
package ru.cyritec.sbp.presentation.operation.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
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
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.interactor.RefundUseCase
import ru.cyritec.sbp.domain.interactor.RemoveOperationUseCase
import ru.cyritec.sbp.R
import loading.postLoadingState

/**
 * prefs supplies role and keys, context is used only for string lookup, signManager handles
 * document actions, refundUseCase handles refund signing and status checks, and removeUseCase
 * handles deletion.
 */
class SbpOperationsBottomSheetViewModel(
    private val prefs: Prefs,
    internal val context: ResourceHelper,
    private val signManager: SignManager,
    private val refundUseCase: RefundUseCase,
    private val removeUseCase: RemoveOperationUseCase
) : ViewModel() {

    /**
     * Row list for the sheet; it is written only by postValue in updateContentList and exposed by
     * getLiveContent.
     */
    private val liveContent = MutableLiveData<List<BaseItem>>()
    /**
     * Read and written only while holding the ViewModel's monitor; it starts empty, so every
     * section begins collapsed.
     */
    private var expandedSection = mutableSetOf<String>() // набор открытых секций

    /**
     * Header and collapsed rows carry these ids, and toggleSection expects one of them to open or
     * close a section.
     */
    companion object {
        private const val SECTION_PAYER = "SECTION_PAYER"
        private const val SECTION_RECIPIENT = "SECTION_RECIPIENT"
        private const val SECTION_REQUISITES = "SECTION_REQUISITES"
    }

    /**
     * Null until setOperation; the row builders read it through safe calls and fall back to "" or
     * 0.0, and each SignManager action returns early when it is null.
     */
    private var operation: Operation? = null

    /**
     * Starts at None; checkStatusDocument sets DocumentArchived, DocumentReject or ShowMessage
     * here directly, and postLoadingState also receives this holder.
     */
    internal val _state = MutableLiveData<SbpOperationState>(SbpOperationState.None)
    val state: LiveData<SbpOperationState> = _state
    /**
     * Builds the first row list on an IO thread; updateContentList holds the ViewModel lock, so
     * this can overlap a toggleSection call without mixing their reads of expandedSection.
     */
    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            updateContentList()
        }
    }

    /**
     * Only stores the value; the rows are not rebuilt until initData or toggleSection runs.
     */
    fun setOperation(operation: Operation?) {
        this.operation = operation
    }


    /**
     * The last document passed to checkStatusDocument, which onWaiting re-checks; setSignDocument
     * can also replace or clear it from outside.
     */
    private var signDocument: Document? = null
    fun getSignDocument(): Document? = signDocument
    fun setSignDocument(document: Document?) {
        signDocument = document
    }

    /**
     * Refund appears for incoming operations, and Edit and Remove only when the status is 3.
     * Example: incoming with status 3 gives [Refund, Edit, Remove]; outgoing with status 1 gives
     * an empty list, and updateContentList then leaves out the button row.
     */
    private fun getActionList(): List<BaseItem.Buttons.Action> {
        val result = mutableListOf<BaseItem.Buttons.Action>()
        if (operation?.isIncoming == true)
            result.add(BaseItem.Buttons.Action.Refund)

        if (operation?.status == 3L) {
            result.add(BaseItem.Buttons.Action.Edit)
            result.add(BaseItem.Buttons.Action.Remove)
        }

        return result
    }

    /**
     * The header row comes first and carries whether the payer section is open. An open section
     * lists one labelled row per field; a closed one gets a single InfoReversed summary row with
     * the same id. Incoming operations show phone and bank here, and all others show the retailer.
     */
    private fun getPayerInfoList(): List<BaseItem> {
        val result = mutableListOf<BaseItem>()
        val isExpanded = expandedSection.contains(SECTION_PAYER)
        result.add(BaseItem.Header(SECTION_PAYER, context.getString(R.string.title_payer), isExpanded))

        if (isExpanded) {
            if (operation?.isIncoming == true) {
                // refundPhone wins over the bank phone; with refundPhone null and a bank phone
                // set, the bank phone is formatted, and with both null an empty string is
                // formatted.
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_phone),
                    description = (operation?.refundPhone ?: operation?.bank?.phone ?: "").toRussianPhone(),
                    true
                ))
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_bik),
                    description = operation?.bank?.name ?: "",
                    true
                ))
                // The name row is added only when there is a name and no refund phone. Example:
                // fio set and refundPhone "" adds it, while fio set and refundPhone present skips
                // it.
                if (!operation?.fio.isNullOrEmpty() && operation?.refundPhone.isNullOrEmpty())
                    result.add(BaseItem.Info(
                        title = context.getString(R.string.sbp_qr_operation_preview_hint_fio),
                        description = operation?.fio ?: "",
                        true
                    ))
            } else {
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_tsp),
                    description = operation?.retailerName ?: ""
                ))
                // In the open section an empty or null account adds no row.
                if (!operation?.retailerAccount.isNullOrEmpty())
                    result.add(BaseItem.Info(
                        title = context.getString(R.string.sbp_qr_operation_preview_hint_account_buye),
                        description = operation?.retailerAccount.toMaskedAccount()
                    ))
            }
        } else {
            // The closed summary uses the same phone fallback as the open rows.
            if (operation?.isIncoming == true) {
                val phone = (operation?.refundPhone ?: operation?.bank?.phone ?: "").toRussianPhone()
                val bank = operation?.bank?.name ?: ""
                result.add(BaseItem.InfoReversed(SECTION_PAYER, phone, bank))
            } else {
                val retailer = operation?.retailerName ?: ""
                // Unlike the open branch, the closed row is added even for an empty account, with
                // "" passed to the masking.
                val account = (operation?.retailerAccount ?: "").toMaskedAccount()
                result.add(BaseItem.InfoReversed(SECTION_PAYER, retailer, account))
            }
        }

        return result
    }

    /**
     * Mirrors getPayerInfoList, but the phone and bank rows show only when isIncoming is exactly
     * false, so for one operation one section shows phone and bank and the other the retailer.
     * With operation null both comparisons fail, and both sections show retailer rows with empty
     * values.
     */
    private fun getRecipientInfoList(): List<BaseItem> {
        val result = mutableListOf<BaseItem>()
        val isExpanded = expandedSection.contains(SECTION_RECIPIENT)
        result.add(BaseItem.Header(SECTION_RECIPIENT, context.getString(R.string.title_recipient), isExpanded))

        if (isExpanded) {
            if (operation?.isIncoming == false) {
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_phone),
                    description = (operation?.refundPhone ?: operation?.bank?.phone ?: "").toRussianPhone(),
                    true
                ))
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_bik_payee),
                    description = operation?.bank?.name ?: "",
                    true
                ))
                if (!operation?.fio.isNullOrEmpty() && operation?.refundPhone.isNullOrEmpty())
                    result.add(BaseItem.Info(
                        title = context.getString(R.string.sbp_qr_operation_preview_hint_fio),
                        description = operation?.fio ?: "",
                        true
                    ))
            } else {
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_tsp),
                    description = operation?.retailerName ?: ""
                ))
                if (!operation?.retailerAccount.isNullOrEmpty())
                    result.add(BaseItem.Info(
                        title = context.getString(R.string.sbp_qr_operation_preview_hint_account_buye),
                        description = operation?.retailerAccount.toMaskedAccount()
                    ))
            }
        } else {
            if (operation?.isIncoming == false) {
                val phone = (operation?.refundPhone ?: operation?.bank?.phone ?: "").toRussianPhone()
                val bank = operation?.bank?.name ?: ""
                result.add(BaseItem.InfoReversed(SECTION_RECIPIENT, phone, bank))
            } else {
                val retailer = operation?.retailerName ?: ""
                val account = (operation?.retailerAccount ?: "").toMaskedAccount()
                result.add(BaseItem.InfoReversed(SECTION_RECIPIENT, retailer, account))
            }
        }

        return result
    }

    /**
     * The open section lists the purpose (when present) followed by the transaction id; the closed
     * section shows one of the two.
     */
    private fun getRequisitesInfoList(): List<BaseItem> {
        val result = mutableListOf<BaseItem>()
        val isExpanded = expandedSection.contains(SECTION_REQUISITES)
        result.add(BaseItem.Header(SECTION_REQUISITES, context.getString(R.string.title_details), isExpanded))

        // True only for a non-null empty purpose; a null purpose counts as present. Example:
        // purpose "" collapsed shows the transaction id, and purpose null collapsed shows the
        // purpose row with "".
        val purposeIsEmpty = operation?.paymentPurpose?.isEmpty() == true

        if (isExpanded) {
            // табличный режим
            if (!purposeIsEmpty)
                result.add(BaseItem.Info(
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_name),
                    description = operation?.paymentPurpose ?: ""
                ))
            result.add(BaseItem.Info(
                title = context.getString(R.string.sbp_qr_operation_preview_hint_id_operation),
                description = operation?.transactionId ?: ""
            ))
        } else {
            // свернутый режим
            if (purposeIsEmpty)
                result.add(BaseItem.InfoReversed(
                    id = SECTION_REQUISITES,
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_id_operation),
                    description = operation?.transactionId ?: ""
                ))
            else
                result.add(BaseItem.InfoReversed(
                    id = SECTION_REQUISITES,
                    title = context.getString(R.string.sbp_qr_operation_preview_hint_name),
                    description = operation?.paymentPurpose ?: ""
                ))
        }

        return result
    }

    /**
     * A plain counter stored on the ViewModel; the shown code only sets it and reads it through
     * the two methods below.
     */
    internal var counterStatus = 0
    fun setCounterStatus(count: Int) {
        counterStatus = count
    }

    fun getCounterStatus(): Int = counterStatus

    @Synchronized
    private fun updateContentList() {
        val result = mutableListOf<BaseItem>()

        getActionList().let { list ->
            if (list.isNotEmpty())
                result.add(BaseItem.Buttons(list))
        }

        result.addAll(getPayerInfoList())
        result.addAll(getRecipientInfoList())
        result.addAll(getRequisitesInfoList())

        // postValue is used because callers run on IO threads; if several lists are posted before
        // the main thread takes one, LiveData delivers only the latest.
        liveContent.postValue(result)
    }

    /**
     * Called with a section id from the sheet and runs on an IO coroutine.
     */
    fun toggleSection(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Takes the same monitor as the @Synchronized updateContentList; the lock is
            // reentrant, so the nested call does not block, and the flip plus the rebuild happen
            // as one step. Example: toggling SECTION_PAYER on an empty set adds it, and the next
            // list shows the open payer rows; a second toggle removes it.
            synchronized(this@SbpOperationsBottomSheetViewModel) {
                if (expandedSection.contains(id))
                    expandedSection.remove(id)
                else
                    expandedSection.add(id)
                updateContentList()
            }
        }
    }

    /**
     * Builds the confirmation dialog content for a pending document change; changeDocument then
     * carries out the same type.
     */
    fun getFormDialog(type: CHANGE_OPERATION): List<DBaseItem> {
        val list = mutableListOf<DBaseItem>()

        // Types with no branch here, such as WITHDRAW and REJECT, reach the empty else and get an
        // empty list.
        when (type) {
            // Role NO_SIGN picks the send-for-signing title and body, the same pair
            // getContentDocumentSignature returns, and any other role gets the sign-document
            // texts; getRole() reads prefs for each of the two choices.
            CHANGE_OPERATION.SUBS -> {
                list.add(
                    DBaseItem(
                        DType.HEADER,
                        DHeader(
                            if (getRole() == RoleUser.NO_SIGN)
                                R.string.operation_message_send_on_subs_document
                            else
                                R.string.sbp_qr_operation_subs_document,
                            if (getRole() == RoleUser.NO_SIGN)
                                R.string.operation_subs_new_no_subs
                            else
                                R.string.sbp_qr_operation_subs_document_body,
                            isLast = true
                        )
                    )
                )
            }

            // The sign of the sum follows the direction: incoming 150.0 shows 150.0 and outgoing
            // 150.0 shows -150.0; a missing amount falls back to 0.0 before the sign is applied.
            CHANGE_OPERATION.SEND, CHANGE_OPERATION.SUBS_AND_SEND -> {
                list.addAll(
                    listOf(
                        DBaseItem(
                            DType.HEADER_SUM,
                            DHeader(
                                title = R.string.sbp_qr_operation_pay,
                                value = CurrencyUtil.getOperationSpannableSumAndCurrency(
                                    symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                                    sum = if (operation?.isIncoming == true) operation?.amount ?: 0.0
                                    else -1 * (operation?.amount ?: 0.0)
                                ),
                                isLast = true
                            )
                        )
                    )
                )
            }

            CHANGE_OPERATION.SUBS_REMOVE -> {
                list.add(
                    DBaseItem(
                        DType.HEADER,
                        DHeader(
                            title = R.string.sbp_qr_operation_remove_subs_document,
                            value = R.string.sbp_qr_operation_remove_subs_document_body,
                            isLast = true
                        )
                    )
                )
            }

            CHANGE_OPERATION.SUBS_REJECT -> {
                list.add(
                    DBaseItem(
                        DType.HEADER,
                        DHeader(
                            title = R.string.sbp_qr_operation_refuse_document,
                            value = R.string.sbp_qr_operation_refuse_document_body,
                            isLast = true
                        )
                    )
                )
            }

            else -> {}
        }
        return list
    }


    /**
     * A single header on the error background with the signed sum, built the same way as in
     * getFormDialog; checkStatusDocument puts it into the DocumentReject state.
     */
    fun getContentDocumentReject(): List<DBaseItem> {
        val list: MutableList<DBaseItem> = mutableListOf()
        list.add(
            DBaseItem(
                type = DType.HEADER_SUM,
                value = DHeader(
                    title = R.string.sbp_refund_dialog_waiting_refund_denied,
                    backgroundRes = R.drawable.bg_dialog_header_error,
                    value = CurrencyUtil.getOperationSpannableSumAndCurrency(
                        symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                        sum = if (operation?.isIncoming == true) operation?.amount ?: 0.0
                        else -1 * (operation?.amount ?: 0.0)
                    ),
                    isLast = true
                )
            )
        )
        return list
    }

    /**
     * Chooses the dialog state from the document's status. The loading state is switched off only
     * in the 9 and 10 branches and when the checks run out; the catch and else branches leave it
     * as it is.
     */
    internal fun checkStatusDocument(document: Document) {
        // viewModelScope runs on the main dispatcher, so _state.value can be set directly in the
        // branches below without postValue.
        viewModelScope.launch {
            // Stored first, whatever the status, so a later onWaiting call re-checks the most
            // recent document.
            setSignDocument(document)
            when (document.status) {
                // statuses that need a further status check
                3L, 6L, 7L, 5L -> {
                    // Each document returned by the status check is fed back into
                    // checkStatusDocument. Polling therefore repeats until a status other than 3,
                    // 5, 6 or 7 arrives, or up to eight checks, after which the waiting dialog shows.
                    refundUseCase.checkStatus(document)
                        .flowOn(Dispatchers.Main)
                        .onStart { _showCheckStatusDocumentLoading() }
                        .catch { _handleCheckStatusDocumentError() }
                        .collect { _handleCheckStatusDocumentCounter(it) }
                }

                // Closes the sign analytics action as done, publishes the archived dialog content,
                // and only then turns loading off.
                9L -> {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.Operation.sign)
                    _state.value =
                        SbpOperationState.DocumentArchived(getContentDocumentArchived())
                    postLoadingState(false, _state)
                }

                // Logged as an error whose text carries the status, such as "status = 10", before
                // the reject dialog content is published.
                10L -> {
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.SBP.Operation.sign,
                        Exception("status = ${document.status}")
                    )
                    _state.value = SbpOperationState.DocumentReject(getContentDocumentReject())
                    postLoadingState(false, _state)
                }

                else -> {
                    // Any status not listed above, for example 4, is logged and shown with the
                    // generic error title as the message.
                    val message = context.getString(R.string.dialog_error_title_base)
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.SBP.Operation.sign,
                        Exception(message)
                    )
                    _state.value = SbpOperationState.ShowMessage(message)
                }
            }
        }
    }

    /**
     * A single status check with its own handlers. onCompletion sits below catch, so the
     * hide-loading step runs after a normal end, after a caught error and on cancellation. Unlike
     * checkStatusDocument, it does not store the document for onWaiting.
     */
    internal fun checkStatus(document: Document) {
        viewModelScope.launch {
            refundUseCase.checkStatus(document)
                .flowOn(Dispatchers.Main)
                .onStart { _showCheckStatusLoading() }
                .catch { _handleCheckStatusError(it) }
                .onCompletion { _hideCheckStatusLoading() }
                .collect { _handleCheckStatusResult(it) }
        }
    }

    /**
     * Three rows: the sum header (signed as in getFormDialog), a payer row with the retailer name
     * under a fixed subtitle, and a recipient row with the refund-phone fallback. Only the last
     * row sets isLast.
     */
    private fun getContentDocumentArchived(): List<DBaseItem> {
        val list: MutableList<DBaseItem> = mutableListOf()

        list.add(
            DBaseItem(
                type = DType.HEADER_SUM,
                value = DHeader(
                    title = R.string.sbp_refund_dialog_refund_completed,
                    value = CurrencyUtil.getOperationSpannableSumAndCurrency(
                        symbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB),
                        sum = if (operation?.isIncoming == true) operation?.amount ?: 0.0
                        else -1 * (operation?.amount ?: 0.0)
                    )
                )
            )
        )

        // This subtitle is a literal string, while the recipient row looks its subtitle up through
        // context.
        list.add(
            DBaseItem(
                type = DType.ITEM_USER,
                value = DUser(
                    title = R.string.title_payer,
                    subTitle = "\u0422\u0421\u041f",
                    value = operation?.retailerName
                )
            )
        )

        list.add(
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

        return list
    }

    /**
     * The same title and body pair as the NO_SIGN branch of getFormDialog for SUBS, without the
     * role check.
     */
    internal fun getContentDocumentSignature(): List<DBaseItem> {
        return listOf(
            DBaseItem(
                type = DType.HEADER,
                value = DHeader(
                    title = R.string.operation_message_send_on_subs_document,
                    value = R.string.operation_subs_new_no_subs,
                    isLast = true
                )
            )
        )
    }

    /**
     * The checks run in order and the first match wins: a SIGN_WITHOUT_KEY user with an available
     * demand gets the issue offer, a SIGN_WITH_KEY user with unconfirmed keys gets the confirm
     * offer, and only otherwise is the refund document signed and sent. Unlike changeDocument, the
     * first check applies to every case.
     */
    fun onSignAndSend(issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit) {
        viewModelScope.launch {
            when {
                prefs.getRole() == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable() -> {
                    withContext(Dispatchers.Main) {
                        onSignAndSendIssue(issueKeyOffer)
                    }
                }

                prefs.getRole() == RoleUser.SIGN_WITH_KEY
                        && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser()) -> {
                    withContext(Dispatchers.Main) {
                        onSignAndSendConfirm(issueKeyOffer)
                    }
                }

                else -> {
                    // With no operation or no attached document, the let is skipped and nothing is
                    // signed or shown.
                    getOperation()?.document?.let {
                        refundUseCase.signAndSend(it)
                            .flowOn(Dispatchers.Main)
                            .onStart { onSignStart(this) }
                            .catch { onSignError(this, it) }
                            .collect { document -> onSignSuccess(document) }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until checkStatusDocument has stored a document; otherwise it turns loading on
     * and runs the status check again on that document.
     */
    fun onWaiting() {
        signDocument?.let {
            postLoadingState(true, _state)
            checkStatusDocument(it)
        }
    }

    /**
     * With no operation, neither callback runs. Here onStart sits above flowOn, so the start hook
     * runs in the Main context together with the removal flow.
     */
    fun onClickRemove(actionOk: () -> Unit, actionError: () -> Unit) {
        getOperation()?.let { operation ->
            viewModelScope.launch {
                removeUseCase.remove(operation)
                    .onStart { onClickRemoveStart() }
                    .flowOn(Dispatchers.Main)
                    .catch { onClickRemoveError(it, actionError) }
                    .collect { onClickRemoveSuccess(it, actionOk) }
            }
        }
    }

    /**
     * The same shape is used by sendDocument, signDocument, refuse, reject and clearSign. When
     * there is an operation, the return inside run leaves the function with the converted result,
     * so the elvis branch is reached only when getOperation() is null and gives ("", false) with
     * no message.
     */
    suspend fun signAndSend(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.signAndSendDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: return Pair("", false)
    }

    suspend fun sendDocument(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.sendDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: return Pair("", false)
    }

    /**
     * Private, unlike its siblings; it is reached only through the SUBS branch of changeDocument.
     */
    private suspend fun signDocument(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.signDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: return Pair("", false)
    }

    suspend fun refuse(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.refuseToSignDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: return Pair("", false)
    }

    /**
     * @return Pair of message to display to the customer and is operation successful or not
     * */
    suspend fun reject(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.rejectDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: return Pair("", false)
    }

    /**
     * Behaves differently from its siblings when there is no operation: it rebuilds and posts the
     * row list and returns the try-again text instead of an empty message.
     */
    suspend fun withDraw(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.withdrawFromSignDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: run {
            // updateContentList locks the ViewModel and posts with postValue, so it can be called
            // from the IO coroutine of changeDocument.
            updateContentList()
            return Pair(context.getString(R.string.dialog_error_try_again), false)
        }
    }

    /**
     * @return Pair of message to display to the customer and is operation successful or not
     * @param list - results returned by the sign manager
     */
    private fun createResult(list: List<SignManager.Result>): Pair<String, Boolean> {
        // all() on an empty list is true, so an empty result list counts as success. For example,
        // [Success, Error a, Error b] gives ("a\nb", false), with each error taken from its
        // message.
        return if (list.all { it is SignManager.Result.Success }) {
            Pair("", true)
        } else {
            val errorMsg = list.filterIsInstance<SignManager.Result.Error>().joinToString("\n", transform = CreateResultErrorMessage)
            Pair(errorMsg, false)
        }
    }

    /**
     * Runs on an IO coroutine and switches to Main for the key offers and the callback. When
     * either key guard fires, the function returns without ever invoking callback.
     */
    fun changeDocument(
        type: CHANGE_OPERATION,
        callback: (message: String, result: Boolean) -> Unit,
        issueKeyOffer: (KeyIssuingUtils.OfferType) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // This guard covers only the signing types SUBS and SUBS_AND_SEND; SEND by a
            // SIGN_WITHOUT_KEY user with a demand available passes through to the action.
            if ((type == CHANGE_OPERATION.SUBS || type == CHANGE_OPERATION.SUBS_AND_SEND)
                && getRole() == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable()
            ) {
                withContext(Dispatchers.Main) {
                    issueKeyOfferIssue(issueKeyOffer)
                }
                return@launch
            }
            // This guard has no type check, so a SIGN_WITH_KEY user with unconfirmed keys is
            // stopped for every type, including SEND, WITHDRAW and REJECT.
            if (getRole() == RoleUser.SIGN_WITH_KEY
                && KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())
            ) {
                withContext(Dispatchers.Main) {
                    issueKeyOfferConfirm(issueKeyOffer)
                }
                return@launch
            }

            // Maps each type to one SignManager action; any other type gives ("", false) without a
            // call.
            val pair = when (type) {
                CHANGE_OPERATION.SUBS -> signDocument()
                CHANGE_OPERATION.SEND -> sendDocument()
                CHANGE_OPERATION.SUBS_AND_SEND -> signAndSend()
                CHANGE_OPERATION.SUBS_REMOVE -> clearSign()
                CHANGE_OPERATION.WITHDRAW -> withDraw()
                CHANGE_OPERATION.REJECT -> reject()
                CHANGE_OPERATION.SUBS_REJECT -> refuse()
                else -> Pair("", false)
            }
            // The callback gets the message and flag from the chosen action, such as ("a\nb",
            // false) when two documents failed.
            withContext(Dispatchers.Main) {
                invokeCallbackWithResult(callback, pair)
            }
        }
    }

    suspend fun clearSign(): Pair<String, Boolean> {
        getOperation()?.let {
            signManager.removeSignDocuments(it.toPaymentResult()).run {
                return createResult(this)
            }
        } ?: return Pair("", false)
    }

    /**
     * Builds a single PaymentResult in which the document's externalId fills id, documentId,
     * objectId and parentId. With no operation or document, id and documentId are 0, objectId and
     * parentId are null, and type, version and source type are 0.
     */
    fun Operation?.toPaymentResult(): List<PaymentResult> {
        // Declared as a member extension, so outside this class it can be called only with this
        // ViewModel in scope as a receiver.
        return listOf(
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
    }

    fun onOperationAction(action: BaseItem.Buttons.Action) {
    }

    fun getOperation(): Operation? = operation
    /**
     * Returns the mutable holder itself, so anything that holds it can also set values;
     * updateContentList replaces the whole list on each rebuild.
     */
    fun getLiveContent(): MutableLiveData<List<BaseItem>> = liveContent
    /**
     * Calls prefs.getRole() on every use rather than caching it, so each dialog build or action
     * sees the role stored at that moment.
     */
    fun getRole(): RoleUser = prefs.getRole()
}
