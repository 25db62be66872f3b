/*
 * Drives the refund screen: it loads banks, binds them with the current operation into an input
 * form, saves or sends the refund through RefundUseCase, and polls document status until a final
 * dialog can be shown. Each outcome is pushed as a RefundState into one LiveData, which starts as
 * Loading(true). The form lives in RefundBindForm, whose values are read for save, save-change and
 * send. operation must be set before onLoad completes, otherwise bindList binds nothing.
 * signDocument and counterStatus are shared by both polling loops, and onSend resets the counter
 * for each document it sends.
 */
package ru.cyritec.sbp.presentation.refund

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.dialog.adapter.DUser
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.interactor.BanksUseCase
import ru.cyritec.sbp.domain.interactor.RefundUseCase

/**
 * context supplies the strings for messages and dialog rows.
 */
class RefundViewModel(
    internal val context: Context,
    private val banksUseCase: BanksUseCase,
    internal val refundUseCase: RefundUseCase,
    private val refundBindForm: RefundBindForm,
) : ViewModel() {

    /**
     * The HEADER keys are section keys compared in onSection, where only HEADER_RECIPIENT changes
     * anything. REPEAT_COUNT_REQUEST_STATUS caps polling: with the counter starting at 0,
     * checkStatusDocument queries at most 9 times and checkStatus at most 10.
     */
    companion object { const val HEADER_PAYER = 0
        const val HEADER_RECIPIENT = 1
        const val HEADER_DETAILS = 2
        const val REPEAT_COUNT_REQUEST_STATUS = 8 }

    /**
     * The screen shows progress until onLoad's collector emits Loading(false).
     */
    internal val _state: MutableLiveData<RefundState> = MutableLiveData(RefundState.Loading(true))
    val state: LiveData<RefundState>
        get() = _state

    /**
     * While null, bindList and the rebinds after save and save-change are skipped.
     */
    var operation: Operation? = null
    /**
     * Empty until getBanks emits, so a form bound earlier has no banks to offer.
     */
    var banks: List<BankDetails> = listOf()
    var mode: RefundResultContract.ModeRefund? = null

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.Refund.open)
    }

    /**
     * Binds only when operation is set; the bound items are then read back through getInputItem.
     */
    private fun bindList() {
        operation?.let {
            refundBindForm.bind(it, banks)
        }
    }

    private fun formValidate() {
    }

    fun getInputItem(): ArrayList<InputItemBlock> {
        return refundBindForm.itemsForm
    }

    /**
     * onEach stores each banks list and collect clears loading per emission. Because onCompletion
     * sits above catch, the form is bound and published as SetForms even when getBanks throws; the
     * error itself is only printed.
     */
    fun onLoad() {
        viewModelScope.launch {
            banksUseCase.getBanks()
                .flowOn(Dispatchers.Main)
                .onEach { banks = it }
                .onCompletion {
                    bindList()
                    // The bound form is what the screen draws.
                    _state.value = RefundState.SetForms(getInputItem())
                }
                .catch { it.printStackTrace() }
                .collect { _state.value = RefundState.Loading(false) }
        }
    }

    /**
     * Does nothing until a document has been saved or sent. The counter is not reset here, so a
     * counter already past the limit shows the waiting dialog on the first pass.
     */
    fun onWaiting() {
        signDocument?.let {
            _state.value = RefundState.Loading(true)
            checkStatusDocument(it)
        }
    }

    fun onSave() {
        viewModelScope.launch {
            // The form is rebound on completion whether save succeeded or threw. A failure then
            // reaches catch and onSaveError.
            refundUseCase.save(refundBindForm.getValues())
                .flowOn(Dispatchers.Main)
                .onEach { signDocument = it }
                .onCompletion { operation?.let { bindList() } }
                .catch { onSaveError(it) }
                .collect { onSaveEnd() }
        }
    }

    /**
     * The two onCompletion blocks run inner first: the form is rebound, then
     * onSaveChangeLoadingDone runs, and both happen before catch hands a failure to
     * onSaveChangeFailure.
     */
    fun onSaveChange() {
        viewModelScope.launch {
            refundUseCase.saveChange(refundBindForm.getValues())
                .flowOn(Dispatchers.Main)
                .onStart { onSaveChangeStart() }
                .onEach { signDocument = it }
                .onCompletion { operation?.let { bindList() } }
                .onCompletion { onSaveChangeLoadingDone() }
                .catch { onSaveChangeFailure(it) }
                .collect { onSaveChangeEnd() }
        }
    }

    fun onSend() {
        viewModelScope.launch {
            // A snapshot of the form values taken before sending; the archived and rejected
            // dialogs read their sum from it.
            operationRefund = refundBindForm.getValues()
            refundUseCase.save(refundBindForm.getValues())
                .transformWhile {
                    emitAll(sendDocument(it))
                    true
                }
                .flowOn(Dispatchers.Main)
                .onStart { onSendStart() }
                .onEach { signDocument = it }
                .catch { onSendFailure(it) }
                .collect {
                    // Each sent document starts its polling budget from zero.
                    counterStatus = 0
                    checkSentDocument(it)
                }
        }
    }

    /**
     * Statuses 3, 5, 6 and 7 are re-queried 2000 ms apart, and each result re-enters this method;
     * after the attempts run out the waiting dialog shows. Status 10 ends in a rejection dialog,
     * status 9 ends in an archived dialog, and any other status ends in a generic error message.
     */
    internal fun checkStatusDocument(document: Document) {
        viewModelScope.launch {
            // Stored first so onWaiting can resume polling from this document.
            signDocument = document
            if (document.status == 3L
                || document.status == 6L
                || document.status == 7L
                || document.status == 5L) {
                // Reached after nine queries; the counter is reset so a later poll starts fresh.
                if (counterStatus > REPEAT_COUNT_REQUEST_STATUS) {
                    counterStatus = 0
                    _state.value = RefundState.DocumentWaiting
                    _state.value = RefundState.Loading(false)
                    return@launch
                }
                // Post-increment skips the wait on the first query only: counter 0 queries at once
                // and becomes 1, and every later pass waits 2000 ms first.
                if (counterStatus++ > 0) delay(2000)
                // Each result calls this method again in a fresh coroutine, so the loop is
                // recursive; a failed query ends it with SendError.
                refundUseCase.checkStatus(document)
                    .flowOn(Dispatchers.Main)
                    .onEach { signDocument = it }
                    .catch { _state.value = RefundState.SendError(it) }
                    .collect { checkStatusDocument(it) }
            } else if (document.status == 10L) {
                // Status 10 is reported to analytics as an error before the rejection dialog.
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Refund.sign,
                    Exception("status = ${document.status}"))
                _state.value = RefundState.DocumentReject(getContentDocumentReject())
                _state.value = RefundState.Loading(false)
            } else if (document.status == 9L) {
                // Status 9 closes the sign action in analytics as finished.
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.SBP.Refund.sign)
                _state.value = RefundState.DocumentArchived(getContentDocumentArchived())
                _state.value = RefundState.Loading(false)
            } else {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SBP.Refund.sign,
                    Exception("status = ${document.status}"))
                _state.value = RefundState.ShowMessage(
                    message = context.getString(R.string.dialog_error_title_base)
                )
            }
        }
    }

    /**
     * Because catch sits above onCompletion, a failed query becomes SendError and the completion
     * block still runs and may retry. Each retry waits 2000 ms after the previous query completes;
     * the loop ends with the ViewModel, since viewModelScope is cancelled then.
     */
    internal fun checkStatus(document: Document) {
        viewModelScope.launch {
            refundUseCase.checkStatus(document)
                .flowOn(Dispatchers.Main)
                .onEach { signDocument = it }
                .catch { _state.value = RefundState.SendError(it) }
                .onCompletion {
                    // Poll until the document awaits signature or the attempts run out
                    if (signDocument?.status == 2L) {
                        // The flag is always true in this branch, as the status is 2.
                        _state.value = RefundState.SignatureWaiting(
                            signDocument?.status == 2L || signDocument?.status == 3L,
                            getContentDocumentSignature()
                        )
                        _state.value = RefundState.Loading(false)
                    } else {
                        // From counter 0 this retries nine times, raising the counter to 9, before
                        // giving up.
                        if (counterStatus <= REPEAT_COUNT_REQUEST_STATUS) {
                            delay(2000)
                            counterStatus += 1
                            signDocument?.let { checkStatus(it) }
                        } else {
                            // After the attempts run out the same state is sent, with the flag
                            // true only for status 2 or 3.
                            _state.value = RefundState.SignatureWaiting(
                                signDocument?.status == 2L || signDocument?.status == 3L,
                                getContentDocumentSignature()
                            )
                            _state.value = RefundState.Loading(false)
                        }
                    }
                }
                .collect {
                    _state.value = RefundState.Loading(false)
                }
        }
    }

    /**
     * Shared by checkStatus and checkStatusDocument; set to 0 by onSend for each sent document and
     * by checkStatusDocument when it gives up.
     */
    var counterStatus: Int = 0
    /**
     * Latest document from save, send or a status query; both polling loops read and write it.
     */
    var signDocument: Document? = null
    var operationRefund: Operation? = null

    /**
     * Sum example: amount 150.0 with isIncoming false gives -150.0; isIncoming true with a null
     * amount falls back to 0.0. The payer row reads operation, while the sum reads the
     * operationRefund snapshot.
     */
    private fun getContentDocumentArchived(): List<DBaseItem> {
        return listOf(
            DBaseItem(
                type = DType.HEADER_SUM,
                value = DHeader(
                    title = R.string.sbp_refund_dialog_refund_completed,
                    value = CurrencyUtil.getOperationSpannableSumAndCurrency(
                        symbol = CurrencyUtil.getSymbol(code = CurrencyUtil.RUB),
                        sum = (if (operationRefund?.isIncoming == true) operationRefund?.amount
                        else -1 * (operationRefund?.amount ?: 0.00)) ?: 0.0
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
                    value = (operation?.bank?.phone ?: "").toRussianPhone(),
                    isLast = true
                )
            ),
        )
    }

    /**
     * A single header with an error background, carrying the same signed sum as the archived
     * dialog.
     */
    private fun getContentDocumentReject(): List<DBaseItem> {
        return listOf(DBaseItem(
            type = DType.HEADER_SUM,
            value = DHeader(
                title = R.string.sbp_refund_dialog_waiting_refund_denied,
                value = CurrencyUtil.getOperationSpannableSumAndCurrency(
                    symbol = CurrencyUtil.getSymbol(code = CurrencyUtil.RUB),
                    sum = (if (operationRefund?.isIncoming == true) operationRefund?.amount
                    else -1 * (operationRefund?.amount ?: 0.00)) ?: 0.0
                ),
                backgroundRes = R.drawable.bg_dialog_header_error,
                isLast = true
            )
        ),
        )
    }

    /**
     * A single header built only from string resources, shown while the document waits for a
     * signature.
     */
    private fun getContentDocumentSignature(): List<DBaseItem> {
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
     * Returns a new callback object per call; each callback forwards to refundBindForm and, where
     * the shown form changes, republishes the items through _state.
     */
    fun onMasterCallback(): IMasterCallbackNew {
        return object : SimpleMasterCallbackNew() {
            override fun onClose() {
                refundBindForm.onClose()
                // Republished after closing so the screen redraws the form without the open input.
                _state.value = RefundState.SetForms(getInputItem())
                formValidate()
            }

            override fun onNext(item: IInputItem) {
                refundBindForm.onNextItem(item)
            }

            override fun showMaster(item: IInputItem) {
                // The state is published before the form is told which item is current.
                _state.value = RefundState.ShowMaster(item.id, getInputItem())
                refundBindForm.onCurrentItem(item)
            }

            override fun onSection(key: Int, block: InputItemBlock, select: Boolean) {
                val item = refundBindForm.getValues()
                // Only the recipient section header is rewritten, from the bank in the current
                // form values: the formatted phone as title and the name as value.
                if (key == HEADER_RECIPIENT)
                    item.bank.let {
                        block.headerTitle = it.phone.toRussianPhone()
                        block.headerValue = it.name
                    }
            }
        }
    }
}
