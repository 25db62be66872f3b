/*
 * Drives a list of operations waiting for signature or for sending for one company: it lets the
 * user filter and select them, and runs sign, send, remove-signature and refuse actions on them.
 * Loading goes through onLoadItems, which builds a request from the current filter object and mode
 * and passes the result to the base list. changeDocument runs an action, reloads the list, then
 * posts either a result triple or an error message. The company id and list type come from the
 * base model pair, and the selection lives in a HashSet LiveData. isOperationProcessing is raised
 * during the reload after an action, so an empty count then does not close the screen.
 */
package ru.cyritec.signing_documents.presentation.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.AbstractEntity
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_operations.entities.OperationCompanyOnSignOnSendRequest
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.data.FilterStatus
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.letters.datasource.GetElFormResult
import ru.cyritec.letters.datasource.LettersDataSource
import ru.cyritec.letters.entities.GetElFormResponse
import ru.cyritec.operation.domain.operations.TemplatesUseCase
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManager
import ru.cyritec.signing_documents.R
import ru.cyritec.signing_documents.domain.OperationDocumentUseCase

/**
 * The base model is a pair of company id (first) and list type (second); idCompany and type read
 * it, and the items are Operation values.
 */
class SigningDocumentsViewModel(
    private val prefs: Prefs,
    private val dbHelper: DBHelper,
    private val useCase: OperationDocumentUseCase,
    private val signManager: SignManager,
    internal val tempUseCase: TemplatesUseCase,
    internal val useLetterCase: LettersDataSource,
    private val transactionManager: TransactionManager,
    private val resourceHelper: ResourceHelper
) : BaseListViewModel<Operation, Pair<String?, Int>>() {


    /**
     * The last search text accepted by search(), kept so that a repeated value is dropped before
     * it reaches _search.
     */
    private var baseSearch: String? = null
    /**
     * True only while changeDocument runs its own reload; onLoadItems checks it so a zero count at
     * that moment does not post Status.CLOSE.
     */
    var isOperationProcessing = false
    private val _search = MutableLiveData<String?>()
    /**
     * Holds the action, the operations that succeeded and those that failed; clearDialog sets it
     * back to null so an observer does not show the same result twice.
     */
    private val _subsDialog =
        MutableLiveData<Triple<CHANGE_OPERATION, List<Operation>, List<Operation>>?>()
    private val _errorDialog = MutableLiveData<String>()
    /**
     * Read directly by onLoadItems when it builds the request; setData keeps it and _filters in
     * step.
     */
    private var filtersBase: FiltersBase? = null
    private val _filters = MutableLiveData<FiltersBase?>()
    private val _selectedItems = MutableLiveData<HashSet<Operation>>()
    internal val _document = MutableLiveData<OperationDocument?>()
    internal val _documentLetter = MutableLiveData<GetElFormResponse?>()
    /**
     * Chooses between the signature list (true) and the send list (false); loadModel sets it and
     * onLoadItems reads it for the request flags and the close check.
     */
    var modeForSignature = true
    /**
     * Computed once, on first access, from the company table entry whose id equals idCompany; if
     * no entry matches or the table cannot be cast to a list, the result is true. A later change
     * of idCompany does not recompute it.
     */
    internal val isResident by lazy {
        val list = dbHelper.readAllEntriesFromDB(
            DBEnum.COMPANY
        ) as? List<AbstractEntity>
        val data = list?.firstOrNull {
            (it as CompanyData).companyId.toString() == idCompany
        } as CompanyData?
        data?.isResident ?: true
    }

    /**
     * Resets filters to the empty object for the list type, defaulting to the current type: 1, 2
     * and 3 map to the three filter classes, and anything else, including the default type 7,
     * clears filters to null.
     */
    internal fun baseClearFilters(type: Int? = null) {
        val type = type ?: this.type
        val new = when (type) {
            1 -> FiltersGroupAccount()
            2 -> FiltersFewAccount()
            3 -> FilterSingleAccount()
            else -> null
        }
        setData(new)
    }

    /**
     * Подписать/отправить/удалить документ
     */
    private fun changeDocument(
        list: List<Operation>,
        operation: CHANGE_OPERATION,
        issueKeyOffer: ((KeyIssuingUtils.OfferType) -> Unit)? = null
    ) {
        // Runs on the IO dispatcher; the key offers below switch to Main, and the LiveData results
        // are posted so they can be set from this thread.
        viewModelScope.launch(Dispatchers.IO) {
            val user = prefs.getRole()

            // A signer without a key gets the issue offer when a demand is available, but
            // execution still continues; in that case no branch below matches SUBS, so the action
            // yields the retry error dialog.
            if (
                (operation == CHANGE_OPERATION.SUBS || operation == CHANGE_OPERATION.SUBS_AND_SEND) &&
                user == RoleUser.SIGN_WITHOUT_KEY &&
                KeyIssuingUtils.isAnyDemandAvailable()
            ) {
                withContext(Dispatchers.Main) {
                    ChangeDocumentIssueAction(issueKeyOffer)()
                }
            }

            // A key holder with unconfirmed keys is shown the confirm action; the same flag later
            // blocks the sign and refuse branches.
            val isNotConfirmedKeys =
                KeyIssuingUtils.isNotConfirmedKeys(prefs.getKeysForUser())
            if (user == RoleUser.SIGN_WITH_KEY && isNotConfirmedKeys) {
                withContext(Dispatchers.Main) {
                    ChangeDocumentConfirmAction(issueKeyOffer)()
                }
            }
            try {

                changeState(Status.LOADING, true)
                var itemsOperation: List<SignManager.Result> = emptyList()
                // Exactly one branch runs per call, chosen by operation and role; a combination
                // none of them covers, such as SUBS_AND_SEND, leaves itemsOperation empty.
                if (operation == CHANGE_OPERATION.SUBS && user == RoleUser.SIGN_WITH_KEY && !isNotConfirmedKeys) {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SingSend.singAll)
                    itemsOperation = signManager.signDocuments(getRequestList(itemsOperation = list))
                } else if (operation == CHANGE_OPERATION.SEND) {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SingSend.singAll)
                    itemsOperation = signManager.sendDocuments(
                        selectItems = getRequestList(itemsOperation = list)
                    )
                } else if (operation == CHANGE_OPERATION.SUBS && user == RoleUser.NO_SIGN) {
                    // Every listed document gets a result. A list id missing from the response
                    // lands in the error group.
                    val result = signManager.sendForSignDocuments(getRequestList(itemsOperation = list), false)
                    // Only the returned document ids are compared with the listed ids; nothing
                    // else in the response decides success.
                    val sentOperations = result.documents.map { it.documentId }
                    val notSentOperations =list.filter {
                        !sentOperations.contains(it.id)
                    }.map {
                        it.id
                    }
                    itemsOperation =list.map {
                        if(notSentOperations.contains(it.id))
                            SignManager.Result.Error(
                                it.id,
                                "No sign or Send"
                            )
                        else
                            SignManager.Result.Success(
                                documentId = it.id
                            )
                    }
                } else if (operation == CHANGE_OPERATION.SUBS_REMOVE) {
                    itemsOperation = signManager.removeSignDocuments(
                        selectItems = getRequestList(list)
                    )
                } else if (operation == CHANGE_OPERATION.SUBS_REJECT && user == RoleUser.SIGN_WITH_KEY && !isNotConfirmedKeys) {
                    AnalyticsUtil.startAction(AnalyticsEvents.Screens.SingSend.refuse)
                    itemsOperation = signManager.refuseToSignDocuments(
                        selectItems = getRequestList(list)
                    )
                }
                // For remove and refuse, a result carrying a draftId is keyed by that draftId
                // instead of documentId, so it matches a listed operation only if the list id
                // equals the draftId.
                val errorDocument = itemsOperation.filterIsInstance<SignManager.Result.Error>().map {
                    if ((operation == CHANGE_OPERATION.SUBS_REMOVE || operation == CHANGE_OPERATION.SUBS_REJECT) && it.draftId != null) it.draftId!! else it.documentId
                }
                val okDocument = itemsOperation.filterIsInstance<SignManager.Result.Success>().map {
                    if ((operation == CHANGE_OPERATION.SUBS_REMOVE || operation == CHANGE_OPERATION.SUBS_REJECT) && it.draftId != null) it.draftId!! else it.documentId
                }

                // Details are loaded only when one operation was sent and it succeeded, so the
                // screen can show that single document afterwards.
                if (okDocument.size == 1 && list.size == 1 && operation == CHANGE_OPERATION.SEND) {
                    list.first().run {
                        // Document type 10 is loaded as a letter form through the letters source;
                        // a failed result leaves _documentLetter unchanged.
                        if (documentType == 10) {
                            val resp = useLetterCase.getElForm(
                                companyId = clientCode.toString(),
                                id = id.toInt(),
                                documentType = documentType,
                                documentVersion =  documentVersion,
                                sourceType = sourceType
                            )

                            if (resp is GetElFormResult.Success){
                                _documentLetter.postValue(resp.data)
                            }

                        } else {
                            // If the company, type, status or currency is null, the details are
                            // not loaded. The reload and the result dialog still follow.
                            useCase.getInfo(
                                companyId = idCompany ?: return@run,
                                documentId = id,
                                type = type?.id ?: return@run,
                                status = status?.id ?: return@run,
                                sourceType = sourceType,
                                currencyCode = currencyCode ?: return@run
                            )?.also {
                                _document.postValue(it.docInfo)
                            }
                        }
                        // Short pause after posting the document details, before the list is
                        // cleared and reloaded.
                        kotlinx.coroutines.delay(300)
                    }
                }
                // Maps the result ids back to the original Operation objects; ids that match no
                // listed operation are dropped here.
                val error = list.filter { errorDocument.contains(it.id) }
                val ok = list.filter { okDocument.contains(it.id) }
                // The list is emptied, paused for 700 ms and reloaded with replace = true before
                // any dialog is posted, so the dialog appears over fresh data.
                clearItems()
                kotlinx.coroutines.delay(700)
                isOperationProcessing = true
                changeState(Status.LOADING, true)
                onLoaded(true)
                changeState(Status.DONE, true)
                isOperationProcessing = false
                // More error ids than matched operations means some errors cannot be shown per
                // item. For example, with two error ids of which one is a draftId not in the list,
                // errorDocument has 2 and error has 1, so the first error message is shown instead
                // of the result triple.
                if (errorDocument.size > error.size) {
                    val message = itemsOperation.filterIsInstance<SignManager.Result.Error>()
                        .firstOrNull()?.message ?: ""
                    val exception = Exception(message)
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.refuse, exception)
                    AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.singAll, exception)
                    _errorDialog.postValue(message)
                    return@launch
                }

                // Reached when no branch ran or the manager returned nothing; a generic retry
                // message is posted.
                if (itemsOperation.isEmpty()) {
                    _errorDialog.postValue(resourceHelper.getString(R.string.dialog_error_try_again))
                    return@launch
                }
                _subsDialog.postValue(Triple(operation, ok, error))
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.singAll)
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.refuse)
            } catch (e: Exception) {
                // Any exception from the managers, the detail loading or the reload ends up here;
                // the flag is reset so a later load can close the screen again.
                isOperationProcessing = false
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.refuse, e)
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.singAll, e)
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * Drops operations whose status id is 3 and removes signatures from the rest; if nothing is
     * left, no work is started.
     */
    fun doRemoveOperations(selectItems: List<Operation> = selectedOrFull) {
        val operationsRemove = selectItems.filter {
            it.status?.id == 3L
        }.map { it.id }
        val operations = selectItems.filter { it.id !in operationsRemove }
        if (operations.isEmpty()) return
        changeDocument(
            list = operations,
            operation = CHANGE_OPERATION.SUBS_REMOVE
        )
    }

    fun doSendOperations(selectItems: List<Operation> = selectedOrFull, send: Boolean = false) {
        if (send) {
            changeDocument(
                list = selectItems,
                operation = CHANGE_OPERATION.SEND
            )
            return
        }
        val operationsRemove = selectItems.filterNot {
            it.status?.id == 6L
        }.map { it.id }
        val operations = selectItems.filter { it.id !in operationsRemove }
        if (operations.isEmpty()) return
        changeDocument(
            list = operations,
            operation = CHANGE_OPERATION.SEND
        )
    }

    /**
     * Passes the full selection unfiltered; role and key checks happen inside changeDocument.
     */
    fun doSignOperations(
        selectItems: List<Operation> = selectedOrFull,
        issueKeyOffer: ((KeyIssuingUtils.OfferType) -> Unit)? = null
    ) {
        changeDocument(
            list = selectItems,
            operation = CHANGE_OPERATION.SUBS,
            issueKeyOffer = issueKeyOffer
        )
    }

    /**
     * Same status-3 exclusion as removal, then runs a refusal on what is left.
     */
    fun doSignRefuseOperations(selectItems: List<Operation> = selectedOrFull) {
        val operationsRemove = selectItems.filter {
            it.status?.id == 3L
        }.map { it.id }
        val operations = selectItems.filter { it.id !in operationsRemove }
        if (operations.isEmpty()) return
        changeDocument(
            list = operations,
            operation = CHANGE_OPERATION.SUBS_REJECT
        )
    }

    /**
     * Looks a company up by its base name in the company table and returns the first match's id,
     * or null if none matches.
     */
    internal fun getCompanyId(name: String): Long? {
        val list = dbHelper.readAllEntriesFromDB(
            DBEnum.COMPANY
        ) as? List<AbstractEntity>
        return list?.firstOrNull {
            (it as CompanyData).baseName == name
        }?.let {
            (it as CompanyData).companyId
        }
    }

    /**
     * Uses the company id from CompanyStorage, not from the model pair; any non-success response
     * becomes null.
     */
    private suspend fun getCountOperation(): OperationsCount? {
        return transactionManager.getOperationsCount(
            companyId = CompanyStorage.getCompanyId()
        ).let {
            when (it) {
                is Response.Success -> it.result
                else -> null
            }
        }
    }

    private val document: LiveData<OperationDocument?>
        get() = _document

    private val documentLetter: LiveData<GetElFormResponse?>
        get() = _documentLetter

    /**
     * Synchronous snapshot of the last posted value, so it can be null if read right after a post.
     */
    val documentModel: OperationDocument?
        get() = document.value

    val documentLetterModel: GetElFormResponse?
        get() = documentLetter.value

    /**
     * Null until the model pair has been set.
     */
    internal val idCompany: String?
        get() = model.value?.first

    /**
     * Each operation can expand to several payment requests, which are flattened into one list for
     * the managers.
     */
    private fun getRequestList(itemsOperation: List<Operation>): List<PaymentResult> {
        return itemsOperation.map {
            it.toPaymentResult()
        }.flatten()
    }

    private val selected: List<Operation>
        get() = _selectedItems.value?.toList() ?: listOf()

    /**
     * The explicit selection if it is not empty, otherwise every loaded item, so the actions apply
     * to the whole list when nothing is selected.
     */
    val selectedOrFull: List<Operation>
        get() {
            val selected = selected
            return if (selected.isNotEmpty()) {
                selected
            } else {
                data
            }
        }

    /**
     * Defaults to 7 while no model is set.
     */
    val type: Int
        get() = model.value?.second ?: 7

    val subsDialog: LiveData<Triple<CHANGE_OPERATION, List<Operation>, List<Operation>>?>
        get() = _subsDialog

    /**
     * Toggles one operation in the selection, using its equals and hashCode. The same set is
     * mutated and then reassigned so observers are notified; the value setter must be called on
     * the main thread.
     */
    fun addItems(it: Operation) {
        val selected = _selectedItems.value ?: HashSet()
        if (selected.contains(it)) {
            selected.remove(it)
        } else {
            selected.add(it)
        }
        _selectedItems.value = selected
    }

    /**
     * Stores the mode at once, then runs the load action on IO with the analytics event for that
     * mode.
     */
    fun loadModel(
        isForSignature: Boolean,
        idCompany: String? = null,
        operationType: Int
    ) {
        modeForSignature = isForSignature
        val event = if (isForSignature) {
            AnalyticsEvents.Screens.SingSend.forSignature
        } else {
            AnalyticsEvents.Screens.SingSend.toSend
        }
        viewModelScope.launch(Dispatchers.IO) {
            LoadModelAction(
                action = event,
                model = this@SigningDocumentsViewModel,
                companyId = idCompany,
                type = operationType
            )()
        }
    }

    /**
     * Builds the list request from the mode and the current filters, loads it, and hands the items
     * to the base list; errors from either response type end in Status.ERROR.
     */
    override suspend fun onLoadItems(replace: Boolean) {
        val filtersStatus = (filtersBase as? FilterStatus)?.statuses?.map { it.id }?.toMutableList()
        filtersStatus?.apply {
            if (modeForSignature) {
                add("3")
                add("4")
                add("5")
            } else {
                add("6")
            }
        }
        // False when no filter object exists, since a null count is not equal to 0; only an object
        // reporting zero filters clears the period and dates.
        val clearFilters = filtersBase?.countFilters == 0
        // The company id comes from the model, or from CompanyStorage if the model is unset, and
        // becomes 0 if it is not numeric. Accounts and currencies are sent only for
        // FiltersFewAccount, and document types only for FilterSingleAccount.
        val request = OperationCompanyOnSignOnSendRequest(
            companyId = (model.value?.first ?: CompanyStorage.getCompanyId()).toLongOrNull() ?: 0,
            contractor = filtersBase?.agent?.id,
            isForSign = if (modeForSignature) true else null,
            isForSend = if (modeForSignature) null else true,
            accountNumbers = (filtersBase as? FiltersFewAccount)?.accounts?.map { it.id },
            periodTypeId = if (clearFilters) null else filtersBase?.period?.let {
                // A mutable period is sent as id 0, so the dateFrom and dateTo bounds apply
                // instead.
                if (it.isMutable) 0L else it.id
            },
            currency = (filtersBase as? FiltersFewAccount)?.currencies?.map { it.id },
            dateFrom = if (clearFilters) null else filtersBase?.dateFrom,
            dateTo = if (clearFilters) null else filtersBase?.dateTo,
            fromSum = filtersBase?.sumFrom,
            toSum = filtersBase?.sumTo,
            documentTypes = (filtersBase as? FilterSingleAccount)?.types?.map { it.id }
        )
        // Whether the company storage is in multi mode is passed through to the use case with the
        // request.
        val multi = CompanyStorage.isMulti()
        when (val response = (useCase.operationsOnSignOnSend(request, multi))) {
            is Response.Error -> {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.toSend, Exception(response.getMessage()))
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.forSignature, Exception(response.getMessage()))
                changeState(Status.ERROR, true, response.toException())
            }
            is Response.Exception -> {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.toSend, response.exception)
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.SingSend.forSignature, response.exception)
                changeState(Status.ERROR, true, response.exception)
            }
            is Response.Success -> {
                // If the total for the current mode is 0 and no action is in progress,
                // Status.CLOSE is posted; the data is still set and DONE follows. If the count
                // request fails, nothing is closed.
                getCountOperation()?.also {
                    if (!isOperationProcessing && modeForSignature && it.totalForSignature == 0) {
                        changeState(
                            Status.CLOSE,
                            true
                        )
                    } else if (!isOperationProcessing && !modeForSignature && it.totalForSending == 0) {
                        changeState(
                            Status.CLOSE,
                            true
                        )
                    }
                }
                // The whole result list is handed to the base class with its size as the count and
                // the caller's replace flag.
                val list = response.result.arrayData
                setData(list.toMutableList(), null, list.size, replace)
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.toSend)
                AnalyticsUtil.endAction(AnalyticsEvents.Screens.SingSend.forSignature)
                changeState(Status.DONE, true)
            }
        }
    }

    fun clearDialog() {
        _subsDialog.value = null
    }

    override suspend fun onLoaded(replace: Boolean) {
        onLoadItems(replace)
    }

    /**
     * Empties the list, waits 700 ms, then reloads with replace = true; a failure sets
     * Status.ERROR.
     */
    override fun reloadData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                clearItems()
                kotlinx.coroutines.delay(700)
                changeState(Status.LOADING, true)
                onLoaded(true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /**
     * Resets filters for the current type on IO; setData posts the value, so this is allowed off
     * the main thread.
     */
    fun clearFilters() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                baseClearFilters()
            } catch (e: Exception) {
                changeState(Status.ERROR, false, e)
            }
        }
    }

    fun clearSelected() {
        _selectedItems.value = HashSet()
    }

    val errorDialog: LiveData<String>
        get() = _errorDialog

    /**
     * Equal consecutive values, including two nulls, are ignored; _search is set directly, so call
     * this on the main thread.
     */
    fun search(search: String?) {
        if (baseSearch == search) {
            return
        }
        baseSearch = search
        _search.value = search
    }

    /**
     * Stores the filter first so the reload started by reloadData already sees it; reloadData
     * starts its own coroutine.
     */
    fun setFilters(filter: FiltersBase) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                setData(filter)
                reloadData()
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
    /**
     * Replaces the whole selection; duplicates collapse because a HashSet is used.
     */
    fun setSelectItems(items: List<Operation>) {
        _selectedItems.value = items.toHashSet()
    }

    /**
     * The symbol for the distinct currency codes of selectedOrFull. No items gives null and one
     * code gives its symbol. With several codes, the first non-empty one in set order is used, so
     * {"RUB", null} gives the symbol for "RUB"; if none is non-empty, an empty code is passed.
     */
    val currency: String?
        get() = selectedOrFull.map { it.currencyCode }.toHashSet().run {
            when (size) {
                0 -> null
                1 -> CurrencyUtil.getSymbol(first())
                else -> filterNot {
                    it.isNullOrEmpty()
                }.firstOrNull().let {
                    CurrencyUtil.getSymbol(
                        code = it ?: ""
                    )
                }
            }
        }

    /**
     * Runs the template action on IO with the given name and source operation; the callback is
     * invoked by the action.
     */
    fun createTemplate(text: String?, itemToCopy: Operation?, callback: (Boolean, Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            CreateTemplateAction(
                name = text,
                model = this@SigningDocumentsViewModel,
                operation = itemToCopy,
                callback = callback
            )()
        }
    }

    /**
     * Updates the field synchronously and posts to LiveData, so currentFilters reflects the change
     * before filters observers do.
     */
    private fun setData(filtersBase: FiltersBase?) {
        this.filtersBase = filtersBase
        _filters.postValue(filtersBase)
    }

    val filters: LiveData<FiltersBase?>
        get() = _filters

    val currentFilters: FiltersBase?
        get() = filtersBase

    val search: LiveData<String?>
        get() = _search

}
