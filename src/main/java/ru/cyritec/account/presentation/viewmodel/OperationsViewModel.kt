package ru.cyritec.account.presentation.viewmodel

import android.app.Activity
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.account.di.DocumentUseCase
import ru.cyritec.account.domain.operations.GetOperationListUseCase
import ru.cyritec.base.R as BaseR
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.BaseItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.DateHeaderItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.StatementItem
import ru.cyritec.data_operations.entities.ApiOperationAccountResponse
import ru.cyritec.data_operations.entities.OperationResponse
import ru.cyritec.data_operations.entities.StatementRequest
import ru.cyritec.data_operations.mapper.OperationsListConverter
import ru.cyritec.filters.data.FilterAccount
import ru.cyritec.input_master.domain.BankUseCase

/**
 * Operations of one account: a statement is ordered for the filter period, its status polled,
 * then its operations shown; search filters them locally. The model is the account with its type
 * code (12 currency, 17 rouble).
 */
class OperationsViewModel(
    private val resourceHelper: ResourceHelper,
    private val dbHelper: DBHelper,
    private val useCase: GetOperationListUseCase,
    private val documentUseCase: DocumentUseCase,
    private val bankUseCase: BankUseCase
) : BaseListViewModel<Operation, Pair<Bill?, Int>>() {

    private var companyId: String? = null

    /** Set when the statement was not ready in time, so the next load polls it again. */
    private var again = false

    private var responses: List<OperationResponse> = emptyList()
    private var statementOperations: List<Operation> = emptyList()

    /** The statement the shown operations come from; print forms are asked for within it. */
    var lastRequestId: Int? = null
        private set

    /** The statement as the list shows it: a date header, then that day's operations. */
    private val _liveList = MutableLiveData<List<BaseItem<*>>>()
    val liveList: LiveData<List<BaseItem<*>>> get() = _liveList

    private val _eventNeedMoreTimes = MutableLiveData<Int>()
    val eventNeedMoreTimes: LiveData<Int> get() = _eventNeedMoreTimes

    private val _liveSearchEnabled = MutableLiveData(false)
    val liveSearchEnabled: LiveData<Boolean> get() = _liveSearchEnabled

    private val _filters = MutableLiveData<FilterAccount>()
    val filters: LiveData<FilterAccount> get() = _filters

    private val _search = MutableLiveData<String?>()
    val search: LiveData<String?> get() = _search

    private val _messageTexts = MutableLiveData<ShareMessage?>()
    val messageTexts: LiveData<ShareMessage?> get() = _messageTexts

    val account: Bill? get() = getModel()?.first

    fun loadModel(bill: Bill?, companyId: String?, type: Int) {
        this.companyId = companyId
        if (_filters.value == null) _filters.value = FilterAccount()
        setBaseModel(Pair(bill, type))
    }

    override suspend fun onLoadItems(replace: Boolean) {
        // A statement comes whole, so there is no next page to load.
        if (!replace) return
        val bill = account ?: return
        val filter = _filters.value ?: FilterAccount()
        val result = useCase.getAccountOperationList(
            requestId = lastRequestId,
            again = again,
            id = bill.id,
            idCompany = companyId.orEmpty(),
            request = StatementRequest(dateFrom = filter.dateFrom, dateTo = filter.dateTo),
            fromSum = filter.sumFrom?.toString().orEmpty(),
            toSum = filter.sumTo?.toString().orEmpty(),
            incomes = filter.income,
            outgoings = filter.debit
        )
        when (result) {
            is ApiOperationAccountResponse.Success -> {
                again = false
                lastRequestId = result.requestId
                responses = result.data.operations
                statementOperations = responses.map { OperationsListConverter.responseToOperation(it) }
                _liveSearchEnabled.postValue(true)
                publish()
            }
            is ApiOperationAccountResponse.NeedMoreTimes -> {
                again = true
                lastRequestId = result.requestId
                _eventNeedMoreTimes.postValue(result.requestId)
            }
            is ApiOperationAccountResponse.Error -> changeState(Status.ERROR, true, Exception(result.errorMessage))
            is ApiOperationAccountResponse.Exception -> changeState(Status.ERROR, true, result.exception)
        }
    }

    private suspend fun publish() {
        val text = _search.value
        val list = if (text.isNullOrEmpty()) statementOperations
        else statementOperations.filter {
            it.contractor.orEmpty().contains(text, true) || it.purpose.orEmpty().contains(text, true) ||
                it.sum.toString().contains(text)
        }
        _liveList.postValue(toItems(list))
        setData(list, page = START_PAGE, total = list.size, replace = true)
    }

    private fun toItems(list: List<Operation>): List<BaseItem<*>> {
        val items = ArrayList<BaseItem<*>>()
        list.groupBy { dateHeader(it.valueDate) }.forEach { (date, day) ->
            items.add(DateHeaderItem(date))
            day.forEachIndexed { i, operation ->
                val response = responses.find { it.id == operation.id }
                items.add(
                    StatementItem(operation, response?.payer, response?.recipient, emptyList(), i == day.lastIndex)
                )
            }
        }
        return items
    }

    private fun dateHeader(time: Long): String = when {
        DateUtils.isToday(time) -> resourceHelper.getString(BaseR.string.today)
        DateUtil.isYesterday(time) -> resourceHelper.getString(BaseR.string.yesterday)
        DateUtil.isCurrentYear(time) -> DateUtil.timeTodMMMM(time)
        else -> DateUtil.toStringDate(time, "d MMMM yyyy")
    }

    fun search(text: String?) {
        _search.value = text
    }

    /** Shows the loaded statement filtered by the current search, without asking the bank again. */
    fun generateStatementList() {
        viewModelScope.launch(Dispatchers.Default) { publish() }
    }

    /** A new period or sum range needs a new statement. */
    fun setFilters(filter: FilterAccount) {
        clearLastRequest()
        _filters.value = filter
        reloadData()
    }

    fun clearFilters() {
        setFilters(FilterAccount())
    }

    fun clearLastRequest() {
        lastRequestId = null
        again = false
    }

    fun getOperationDocumentById(id: Long): OperationDocument? =
        responses.find { it.id == id }?.let {
            OperationDocument(it.document, it.payer, it.recipient, it.details, it.attachments, it.linkedDocuments)
        }

    /** The reply form looks banks up by BIC, so the dictionary is brought up to date. */
    fun toRespond(model: Operation) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                bankUseCase.getAllBanks()
            } catch (e: Exception) {
                setError(e)
            }
        }
    }

    /** The operation's document for a copy; the callback gets it as JSON text. */
    fun toCopy(model: Operation, callback: (Any) -> Unit) {
        getOperationDocumentById(model.id)?.let(callback)
    }

    /** The print form of a statement operation, saved to a file handed to the callback. */
    fun loadPrintForm(activity: Activity, operation: Operation, callback: (Any?) -> Unit) {
        val requestId = lastRequestId ?: return callback(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val file = documentUseCase.getPrintFormStatement(requestId, operation.id.toInt())
                    ?: return@launch callback(null)
                _messageTexts.postValue(file.messageTexts)
                FileUtil.saveToFile(activity, file.body.orEmpty(), file.name, callback)
            } catch (e: Exception) {
                setError(e)
                callback(null)
            }
        }
    }
}
