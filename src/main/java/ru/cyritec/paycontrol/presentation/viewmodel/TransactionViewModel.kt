/*
 * Drives signing or refusing a queue of transactions in two modes: operation mode, when setParams
 * receives an Operation, and an unauthorized mode that works from keyId, transactionId and a PIN.
 * setParams must be called first. It stores the inputs, builds the queue, posts the title and
 * button texts, then loads the current item's values and document bytes. doSignTransaction and
 * doDeclineTransaction run the action on a background coroutine and report through result and the
 * base class state. In unauthorized mode a success moves to the next queued id and reloads, while
 * any reported error clears the stored PIN.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.operations.Document
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.util.getApplyOperation
import ru.cyritec.data_document.util.getCancelOperation
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol_extensions.data.TransactionInfo
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManager
import ru.cyritec.shared_operation_extensions.getApplyTextResId
import ru.cyritec.shared_operation_extensions.getCancelTextResId

class TransactionViewModel(
    private val transactionManager: TransactionManager,
    private val signManager: SignManager,
    private val resourceHelper: ResourceHelper,
    private val prefs: Prefs
) : BaseListViewModel<TransactionInfo, String>() {

    /**
     * Holds a 1-based position once setParams has run, because it stores its argument plus one.
     * toNextTransaction increments it and then reads index currentPosition - 1, so a value of 2
     * means transactions[1] is being shown.
     */
    private var currentPosition = 0
    /**
     * Size of the queue built by setParams, used only as the title's total.
     */
    private var endPosition = 0

    /**
     * setParams reads the previous value before replacing it, to decide whether a reload shows the
     * loading state.
     */
    var keyId: String = ""
        private set
    var keyName: String = ""
        private set
    /**
     * The id fetched and signed in unauthorized mode. It is replaced each time the queue advances.
     */
    private var transactionId: String = ""
    /**
     * The queue of ids. When setParams gets a non-empty transactionId, that id is placed first and
     * every other copy of it is dropped from the rest.
     */
    val transactions = arrayListOf<String>()

    /**
     * An empty value makes unauthorized sign or decline post a NEED_PASSWORD result instead of
     * calling the sign manager. It is set only through setParams and is emptied by onErrorString.
     */
    private var pin: String = ""

    /**
     * Any non-null value switches the view model into operation mode (see isOperationMode).
     */
    var operation: Operation? = null
        private set
    val title = MutableLiveData<String>("")
    val applyText = MutableLiveData<String>("")
    val cancelText = MutableLiveData<String>("")
    /**
     * A one-shot signal for the screen. clearResult posts NONE so a handled value is not acted on
     * again.
     */
    val result = MutableLiveData<Result>()

    /**
     * Posted only when a loaded response carries a document, so otherwise the earlier bytes stay
     * in place.
     */
    val document = MutableLiveData<ByteArray>()

    private val isOperationMode: Boolean
        get() = operation != null

    private val role: RoleUser
        get() = prefs.getRole()

    val documentBytes: ByteArray?
        get() = document.value

    /**
     * Returns null outside operation mode. Only the main and linked documents are filled, and
     * isDraft is always false.
     */
    fun getOperationDocument(): OperationDocument? {
        val operation = operation ?: return null
        val document = Document(
            number = operation.number,
            createDate = operation.dataFormat,
            status = operation.status,
            isDraft = false
        )

        val linkedDocuments = operation.linkedDocuments

        return OperationDocument(
            document = document,
            payer = null,
            recipient = null,
            details = null,
            linkedDocuments = linkedDocuments
        )
    }

    /**
     * Applies the chosen change to the whole operation through SignManager and counts it as a
     * success only when every returned item is Success. An empty result list also passes, since
     * all() is true on an empty list. Enum values not listed fall back to rejectDocuments. Unlike
     * the unauthorized path, this path never advances the queue.
     */
    private fun changeDocumentAuthorized(operation: CHANGE_OPERATION) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Returns without touching the state if operation is null by the time the
                // coroutine runs.
                val value = this@TransactionViewModel.operation ?: return@launch
                changeState(Status.LOADING, true)

                val operations = value.toPaymentResult()

                val resultOperations = when (operation) {
                    CHANGE_OPERATION.SUBS -> {
                        signManager.signDocuments(operations)
                    }

                    CHANGE_OPERATION.SEND -> {
                        signManager.sendDocuments(operations)
                    }

                    CHANGE_OPERATION.SUBS_AND_SEND -> {
                        signManager.signAndSendDocuments(operations)
                    }

                    CHANGE_OPERATION.SUBS_REMOVE -> {
                        signManager.removeSignDocuments(operations)
                    }

                    CHANGE_OPERATION.WITHDRAW -> {
                        signManager.withdrawFromSignDocuments(operations)
                    }

                    CHANGE_OPERATION.REJECT -> {
                        signManager.rejectDocuments(operations)
                    }

                    CHANGE_OPERATION.SUBS_REJECT -> {
                        signManager.refuseToSignDocuments(operations)
                    }

                    else -> signManager.rejectDocuments(operations)
                }

                if (resultOperations.all { it is SignManager.Result.Success }) {
                    changeState(Status.DONE, true)

                    // SEND and SUBS_AND_SEND share one result, as do SUBS_REMOVE and SUBS_REJECT.
                    val result = when (operation) {
                        CHANGE_OPERATION.SUBS -> Result.FINISH_TRANSACTIONS_SIGN
                        CHANGE_OPERATION.SEND,
                        CHANGE_OPERATION.SUBS_AND_SEND -> Result.FINISH_TRANSACTIONS_SEND
                        CHANGE_OPERATION.SUBS_REMOVE -> Result.FINISH_TRANSACTIONS_SUBS_REMOVE
                        CHANGE_OPERATION.SUBS_REJECT -> Result.FINISH_TRANSACTIONS_SUBS_REMOVE
                        else -> Result.FINISH_TRANSACTIONS
                    }
                    this@TransactionViewModel.result.postValue(result)
                } else {
                    // Collects the Error messages and ends in the error state, which also clears
                    // the PIN.
                    onErrorAauthorized(resultOperations)
                }

            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * The PIN check runs on the caller's thread, before any coroutine starts. Example: sign with
     * an empty PIN posts NEED_PASSWORD_SIGN and the sign manager is never called.
     */
    private fun doSignDeclineTransactionUnauthorized(sign: Boolean) {
        if (pin.isEmpty()) {
            result.postValue(if (sign) Result.NEED_PASSWORD_SIGN else Result.NEED_PASSWORD_DECLINE)
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(Status.LOADING, true)

                val resultOperations =
                    if (sign) {
                        signManager.signDocumentUnauthorized(keyId, transactionId, pin)
                    } else {
                        signManager.refuseToSignDocumentUnauthorized(keyId, transactionId, pin)
                    }

                // Success advances the queue and passes SIGN_SUCCESS or REFUSE_TO_SIGN_SUCCESS to
                // be posted, unless the queue is already finished.
                if (resultOperations.all { it is SignManager.UnauthorizedResult.Success }) {
                    changeState(Status.DONE, true)
                    toNextTransaction(if (sign) Result.SIGN_SUCCESS else Result.REFUSE_TO_SIGN_SUCCESS)
                } else {
                    onError(resultOperations)
                }

            } catch (e: java.lang.Exception) {
                // A thrown exception goes to setError and not to onErrorString, so the stored PIN
                // is kept.
                setError(e)
            }
        }
    }

    /**
     * showLoading only controls whether LOADING is posted first. The request runs and DONE or
     * ERROR is posted either way.
     */
    private fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                if (showLoading) changeState(Status.LOADING, true)

                if (isOperationMode) {
                    val operation = operation ?: return@launch
                    val response = transactionManager.getOperationsPayControlText(operation)

                    // The Response variants are checked one after another: Exception and Error end
                    // in the error state, and Success fills the list.
                    if (response is Response.Exception) {
                        changeState(Status.ERROR, true, response.exception)
                        return@launch
                    }

                    if (response is Response.Error) {
                        changeState(Status.ERROR, true, response.toException())
                        return@launch
                    }

                    if (response is Response.Success) {
                        val result = response.result
                        // With no values, setData is not called, so the list keeps whatever it
                        // held before.
                        if (result.values.isEmpty()) {
                            changeState(Status.DONE, true)
                            return@launch
                        }

                        // Copied into a mutable list so the attachment item can be appended after
                        // the values.
                        val data = ArrayList(result.values)
                        // Document type 191 gets no attachment item
                        if (this@TransactionViewModel.operation?.documentType != 191) {
                            data.add(TransactionInfo.createAttachmentItem())
                        }
                        setData(data, true)

                        result.document?.let { doc ->
                            document.postValue(doc)
                        }

                        changeState(Status.DONE, true)
                    }

                } else {
                    // Unauthorized mode fetches by keyId and the current transactionId.
                    val resultOperation = transactionManager.getTransaction(keyId, transactionId)

                    if (resultOperation is TransactionManager.Result.Error) {
                        changeState(Status.ERROR, true, Exception(resultOperation.message))
                        return@launch
                    }

                    if (resultOperation is TransactionManager.Result.Success) {
                        val list = resultOperation.list
                        if (list.isEmpty()) {
                            changeState(Status.DONE, true)
                            return@launch
                        }

                        // Only the first returned item is shown. Any further items are ignored.
                        val transactionItem = list[0]
                        setData(ArrayList(transactionItem.values), true)
                        transactionItem.document?.let { doc ->
                            document.postValue(doc)
                        }

                        changeState(Status.DONE, true)
                    }
                }

            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /**
     * Keeps only Error entries and forwards their messages. Success entries in a mixed result are
     * dropped.
     */
    private fun onError(result: List<SignManager.UnauthorizedResult>) {
        onErrorString(result.filterIsInstance<SignManager.UnauthorizedResult.Error>()
            .map {
                it.message
            })
    }

    /**
     * Does the same as onError, but for the authorized SignManager.Result list.
     */
    private fun onErrorAauthorized(result: List<SignManager.Result>) {
        onErrorString(result.filterIsInstance<SignManager.Result.Error>()
            .map {
                it.message
            })
    }

    private fun onErrorString(result: List<String>) {
        pin = ""

        // toSet removes repeated messages and keeps first-seen order. Example: ["Bad PIN", "Bad
        // PIN", "Expired"] becomes "Bad PIN\nExpired".
        val resultString = result.toSet().joinToString("\n")

        changeState(Status.ERROR, true, Exception(resultString))
    }

    //region navigation
    private fun sendAnalytic(operation: Operation?) {
        // Without an operation no screen action is started, so unauthorized mode sends no screen
        // parameters.
        if (operation == null) return

        val documentTypeName = operation.documentTypeName
        val sourceType = operation.sourceType

        var documentTypeStatus = ""
        operation.status?.let {
            // A null status or status name is reported as an empty string.
            documentTypeStatus = it.name ?: ""
        }

        val screenParams = hashMapOf(
            Pair("id", "${operation.id}"),
            Pair("document_type_name", "$documentTypeName"),
            Pair("source_type", "$sourceType"),
            Pair("document_status", documentTypeStatus),
            Pair("app_type", "Pay Control")
        )

        AnalyticsUtil.startAction(
            AnalyticsEvents.Screens.Main.form.copy(data = screenParams)
        )
    }

    /**
     * Entry point that must run before any other call. The queue and title are built inside the
     * coroutine, not on return.
     */
    fun setParams(
        keyId: String,
        keyName: String,
        transactionId: String,
        transactions: List<String> = listOf(),
        pin: String = "",
        currentPosition: Int = 0,
        operation: Operation? = null
    ) {
        // Compared before keyId is replaced: the same key's transactions are not loaded again
        val isNeedLoad = !(this.keyId == keyId && operation == null)
        this.keyId = keyId
        this.keyName = keyName
        this.transactionId = transactionId
        // Cleared here on the caller's thread but refilled inside the coroutine, so the list stays
        // empty until the coroutine runs.
        this.transactions.clear()
        this.pin = pin
        this.operation = operation

        sendAnalytic(operation)

        viewModelScope.launch(Dispatchers.Default) {
            try {

                // Example: with an empty transactionId, transactions [a, b, c] and currentPosition
                // 1, the current id becomes b and the queue is [a, b, c]. With transactionId b
                // instead, the queue becomes [b, a, c]. An index out of range leaves the id empty.
                if (transactionId.isEmpty()) {
                    val id = transactions.getOrNull(currentPosition)
                    this@TransactionViewModel.transactionId = id ?: ""
                    this@TransactionViewModel.transactions.addAll(transactions)
                } else {
                    this@TransactionViewModel.transactions.add(transactionId)
                    this@TransactionViewModel.transactions.addAll(transactions.filter { it != transactionId })
                }
                // The total counts the whole queue, including a transactionId passed in.
                endPosition = this@TransactionViewModel.transactions.size
                // Stores the argument plus one, even when transactionId was given and put first.
                this@TransactionViewModel.currentPosition = currentPosition + 1

                updateTitle()

                applyText.postValue(applyTextValue())
                cancelText.postValue(cancelTextValue())

                // isNeedLoad only decides whether LOADING is shown. The data is fetched either
                // way.
                loadData(isNeedLoad)

                AnalyticsUtil.endAction(AnalyticsEvents.Screens.Main.form)

            } catch (e: java.lang.Exception) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Main.form, e.message ?: "")

                setError(e)
            }
        }
    }

    /**
     * Once the position reaches the queue size, FINISH_TRANSACTIONS is posted in place of
     * resultLocal. Example: with a queue of 3 at position 3, the finish result is posted. At
     * position 1 it moves to 2 and loads transactions[1].
     */
    private fun toNextTransaction(resultLocal: Result) {
        if (currentPosition >= transactions.size) {
            changeState(Status.DONE, true)
            result.postValue(Result.FINISH_TRANSACTIONS)
            return
        }

        currentPosition++

        transactionId = transactions.getOrNull(currentPosition - 1) ?: ""

        result.postValue(resultLocal)
        updateTitle()
        loadData()
    }

    private fun updateTitle() {
        // The counter title needs a non-empty queue. Otherwise the title is the operation's
        // document type name, or empty without an operation.
        if (currentPosition > 0 && endPosition > 0) {
            title.postValue(
                resourceHelper.getString(
                    R.string.on_subs_few_root_title,
                    currentPosition,
                    endPosition
                )
            )
        } else {
            val operation = operation
            val name = operation?.documentTypeName ?: ""
            title.postValue(name)
        }
    }

    private fun applyTextValue(): String {
        // Operation mode picks the label from the operation according to the user's role.
        if (!isOperationMode) return resourceHelper.getString(R.string.on_subs_apply)

        val operation = operation ?: return ""
        return resourceHelper.getString(operation.getApplyTextResId(role))
    }

    /**
     * Can return null when the operation has no cancel label for the role. That null is what gets
     * posted to cancelText.
     */
    private fun cancelTextValue(): String? {
        if (!isOperationMode) return resourceHelper.getString(R.string.on_subs_cancel)

        val operation = operation ?: return null
        return operation.getCancelTextResId(role)?.let { resourceHelper.getString(it) }
    }
    //endregion

    fun clearResult() {
        result.postValue(Result.NONE)
    }

    /**
     * In operation mode the role decides which change runs. A null result from getCancelOperation
     * does nothing and posts no result.
     */
    fun doDeclineTransaction() {
        if (isOperationMode) {
            val operation = operation ?: return
            operation.getCancelOperation(role)?.let {
                changeDocumentAuthorized(it)
            }
        } else {
            doSignDeclineTransactionUnauthorized(false)
        }
    }

    /**
     * Mirrors doDeclineTransaction, using the apply operation for the role, and in unauthorized
     * mode signs rather than refuses.
     */
    fun doSignTransaction() {
        if (isOperationMode) {
            val operation = operation ?: return
            operation.getApplyOperation(role)?.let {
                changeDocumentAuthorized(it)
            }
        } else {
            doSignDeclineTransactionUnauthorized(true)
        }
    }

    /**
     * NEED_PASSWORD values ask for a PIN, the SUCCESS values mark a processed queue item, the
     * FINISH values end the flow, and NONE resets the signal.
     */
    enum class Result {
        NEED_PASSWORD_SIGN,
        NEED_PASSWORD_DECLINE,
        SIGN_SUCCESS,
        REFUSE_TO_SIGN_SUCCESS,
        FINISH_TRANSACTIONS,
        FINISH_TRANSACTIONS_SIGN,
        FINISH_TRANSACTIONS_SEND,
        FINISH_TRANSACTIONS_SUBS_REMOVE,
        NONE
    }

}
