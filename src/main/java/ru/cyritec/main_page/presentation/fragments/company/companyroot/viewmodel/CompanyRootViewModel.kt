/*
 * Drives the company screen. It keeps its state in LiveData and launches coroutines on the view
 * model's scope, mostly on the IO dispatcher, posting results back. setBaseModel stores the chosen
 * company and then loads in the background. loadBaseData fills the top list, either with a group
 * footer or with account rows grouped by currency, and sets the type that clearFilters and
 * setWrongImportFilter use to pick a filter class. loadOperations turns the current filters and
 * search into a paged request, keeps the raw operations in _listRoot and passes the built rows to
 * the base class. For a group company, loadBaseData must run before buildRequest so that groupIds
 * holds the group's companies.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.account.di.DocumentUseCase
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.qr.QrUtil
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.accounts.convert
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.base_interfaces.companies.GroupResponse
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.base_interfaces.print_form.ShareMessage
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase
import ru.cyritec.data_companies.mappers.CompaniesListConverter
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.data.FilterStatus
import ru.cyritec.filters.data.FiltersBase
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.main_page.R
import ru.cyritec.main_page.domain.accounts.GetAccountsUseCase
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.companies.GetOperationsUseCase
import ru.cyritec.main_page.presentation.entities.group.AccountSimple
import ru.cyritec.main_page.presentation.entities.group.GroupAccounts
import ru.cyritec.main_page.presentation.entities.group.GroupInfo
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootState
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManager
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import kotlin.coroutines.CoroutineContext

/**
 * The company dashboard: the accounts (or the group summary) on top and the operations feed below,
 * with its filters, search and paging. Written from CompanyRootFragment and the pieces beside it
 * (SetBaseModelAction, UpdateOperation, Requisites*, ToggleSelectedAction, PrintFormCallback, ...).
 */
class CompanyRootViewModel(
    internal val prefs: Prefs,
    private val resourceHelper: ResourceHelper,
    private val context: Context,
    private val accountsUseCase: GetAccountsUseCase,
    private val operationsUseCase: GetOperationsUseCase,
    private val companiesUseCase: GetCompaniesListUseCase,
    private val requisitesUseCase: GetAccountsRequisitesUseCase,
    private val documentUseCase: DocumentUseCase,
    private val signManager: SignManager,
    private val transactionManager: TransactionManager,
    private val imageBase64Service: ImageBase64Service
) : BaseItemsStateViewModel<Any, Company>(), CoroutineScope {

    /**
     * Where a push notification sends the screen; it is delivered through notificationNavigation,
     * and processNotificationData posts only OpenPCOperations.
     */
    sealed class NotificationNavigation {
        /** A push about PayControl transactions of the key user [pcUser]. */
        data class OpenPCOperations(val pcUser: String) : NotificationNavigation()
        data class OpenOperations(val isForSign: Boolean) : NotificationNavigation()
    }

    /**
     * Coroutines started with launch run in viewModelScope, so they are cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Internal so helpers in the module can write it; outside code reads state.
     */
    internal val _state = MutableLiveData<CompanyRootState>()
    internal val state: LiveData<CompanyRootState> get() = _state

    /** Every loaded operation of the feed, in server order; the items are built from it. */
    internal val _listRoot = MutableLiveData<List<Operation>>(emptyList())

    /** The last print form saved for sharing. */
    internal val _file = MutableLiveData<Any>()

    /** Currency groups (their code as id) the user has opened on top. */
    val selected = HashSet<Long>()

    /**
     * Flat list of the company's accounts from the last loadBaseData; a group company sets it
     * empty, so getAccount and changeOpen then find nothing.
     */
    private var accounts: List<Account> = emptyList()
    /**
     * Used by buildRequest only for a group company with no company filter: the group's ids, or
     * the company's own id when its group is not found.
     */
    private var groupIds: List<String> = emptyList()
    /**
     * Next page to request; reset to START_PAGE on a replace load and advanced by one after each
     * page that loads without error.
     */
    private var operationsPage = START_PAGE
    /**
     * True while setRefreshMode reloads, so onLoadItems drops paging calls until that reload ends.
     */
    private var isRefresh = false

    /**
     * The company passed to setBaseModel, for observers; the loads read the model set by setModel
     * instead.
     */
    private val _companySelect = MutableLiveData<Company?>()
    val companySelect: LiveData<Company?> get() = _companySelect

    /**
     * Written with postValue from loadBaseData, so a read made right after a load may still see
     * the previous type.
     */
    private val _type = MutableLiveData<Int?>()

    /** 1 a group of companies, 2 a company with several accounts, 3 a single account. */
    val type: LiveData<Int?> get() = _type

    /** Mode of the top adapter: 0 the group summary, 1 the accounts of one company. */
    var typeAdapter: Int? = null
        private set

    /**
     * Set only in the group branch of loadBaseData: the company id and one formatted sum per
     * currency of the group's summary balances.
     */
    var groupInfoForHeader: GroupInfo? = null
        private set

    /**
     * Rows of the top list; setGroupData appends to them or replaces them, and changeOpen edits a
     * copy and posts it.
     */
    private val _itemsGroup = MutableLiveData<List<BaseItem<Any>>>()
    val itemsGroup: LiveData<List<BaseItem<Any>>> get() = _itemsGroup

    /**
     * Becomes true when the background part of setBaseModel returns, and false again when another
     * company is picked.
     */
    private val _allInfoLoaded = MutableLiveData(false)
    val allInfoLoaded: LiveData<Boolean> get() = _allInfoLoaded

    /**
     * The last group response; groupPull and groupResponse are both derived from it.
     */
    private val _groupResponse = MutableLiveData<GroupResponse>()

    /** The companies of the group, for the toolbar and the company switcher. */
    val groupPull: LiveData<List<Company>> = Transformations.map(_groupResponse) { toCompanyList(it) }

    /**
     * Null until the first group load posts a response.
     */
    val groupResponse: GroupResponse? get() = _groupResponse.value

    private val _search = MutableLiveData<String?>()
    val search: LiveData<String?> get() = _search

    /**
     * Active filters; buildRequest reads each field only from the subclass that declares it.
     */
    private val _filters = MutableLiveData<FiltersBase?>()
    val filters: LiveData<FiltersBase?> get() = _filters

    private val _notificationNavigation = MutableLiveData<NotificationNavigation>()
    val notificationNavigation: LiveData<NotificationNavigation> get() = _notificationNavigation

    /**
     * Counts of documents to send and to sign, refreshed by every feed page and by
     * updateItemOperationsCount.
     */
    private val _signOperationsCount = MutableLiveData<OperationsCount>()
    val signOperationsCount: LiveData<OperationsCount> get() = _signOperationsCount

    /**
     * Share texts of the last loaded print form, posted before the file is saved.
     */
    private val _messageTexts = MutableLiveData<ShareMessage?>()
    val messageTexts: LiveData<ShareMessage?> get() = _messageTexts

    /** The document of the operation last shared, for the share subject and body. */
    var documentModel: OperationDocument? = null
        private set

    /**
     * Read from prefs on every access.
     */
    val role: RoleUser get() = prefs.getRole()

    /**
     * The LiveData and the model are set synchronously before the background action starts, and
     * allInfoLoaded turns true only after that action returns.
     */
    fun setBaseModel(company: Company, paramPCUserId: String) {
        _companySelect.value = company
        // Set here, on the main thread, so the loads below already read this company.
        setModel(company)
        launch(Dispatchers.IO) {
            SetBaseModelAction(paramPCUserId, this@CompanyRootViewModel, company).run()
            _allInfoLoaded.postValue(true)
        }
    }

    /** Another company picked in the switcher: everything is loaded again for it. */
    fun selectedCompany(company: Company) {
        // The open currency groups belong to the previous company, so they are cleared before its
        // load.
        selected.clear()
        // Filters, search and the loaded flag are reset synchronously on the caller's thread
        // before the new load starts.
        _filters.value = null
        _search.value = null
        _allInfoLoaded.value = false
        setBaseModel(company, "")
    }

    /**
     * Uses postValue, so it may be called off the main thread.
     */
    internal fun processNotificationData(pcUserId: String) {
        _notificationNavigation.postValue(NotificationNavigation.OpenPCOperations(pcUserId))
    }

    /** Loads the accounts, or for a group company the group, and fills the top list. */
    internal suspend fun loadBaseData(company: Company, replace: Boolean) {
        // On a replace load the top list first shows the base class's progress rows.
        if (replace) setGroupData(progress, true)
        if (company.isGroupCompany) {
            // A null response leaves groupIds as the company's own id and the header without
            // balances.
            val response = companiesUseCase.getGroupCompanies()
            // The group is the first one whose companies include this company's id.
            val group = response?.groupCompanies?.find { g -> g.companies.any { it.companyId == company.companyId } }
            // Example: a group of companies 5 and 7 gives groupIds ["5", "7"]; with no matching
            // group it is the company's id alone.
            groupIds = group?.companies?.map { it.companyId.toString() } ?: listOf(company.companyId.toString())
            response?.let { _groupResponse.postValue(it) }
            groupInfoForHeader = GroupInfo(
                company.companyId,
                group?.summaryBalances?.map { CurrencyUtil.getFullSum(it.currencyCode, it.balance) } ?: emptyList()
            )
            // A group company shows no account rows, so getAccount returns null and changeOpen
            // adds none.
            accounts = emptyList()
            typeAdapter = 0
            _type.postValue(1)
            // The top list becomes a single footer row carrying the header info.
            setGroupData(listOf(BaseItem(TypeItem.FOOTER, groupInfoForHeader)), true)
        } else {
            groupIds = listOf(company.companyId.toString())
            // The accounts come grouped by currency; the flattened list is also written through
            // replaceAllAccounts.
            val groups = accountsUseCase.getGroupAccounts(company.companyId.toString())
            accounts = groups.flatMap { it.accounts }
            accountsUseCase.replaceAllAccounts(accounts)
            typeAdapter = 1
            // Example: two accounts give type 2, and one account or none give type 3.
            _type.postValue(if (accounts.size > 1) 2 else 3)
            // buildAccountItems requests the groups again instead of reusing the ones fetched
            // here.
            setGroupData(buildAccountItems(), true)
        }
        // The fragment takes the first filters it sees after the type as the feed's start: a later change reloads it.
        if (replace) _filters.postValue(_filters.value)
    }

    /**
     * Maps an account to a top-list row; idRoot is the currency group it sits under, null when
     * only one currency is shown.
     */
    private fun toSimple(account: Account, idRoot: Long?) = AccountSimple(
        id = account.number,
        idRoot = idRoot,
        name = account.shortName,
        sum = account.getFullSum(),
        cardCount = account.cardsAmount,
        isConstraints = account.isShowWarning,
        extra = account.name,
        isForPaymentPayer = account.isForPaymentPayer
    )

    /** One currency shows its accounts; several show a header per currency that opens them. */
    private suspend fun buildAccountItems(): List<BaseItem<Any>> {
        // With no model set, the top list shows the base class's empty rows.
        val groups = accountsUseCase.getGroupAccounts(getModel()?.companyId?.toString() ?: return empty)
        if (groups.isEmpty()) return empty
        // Example: when every account is in one currency, the list holds only item rows, with no
        // headers and idRoot null.
        if (groups.size == 1) return groups.first().accounts.map { BaseItem<Any>(TypeItem.ITEM, toSimple(it, null)) }
        val list = arrayListOf<BaseItem<Any>>()
        groups.forEach { group ->
            val id = group.code.toLongOrNull() ?: 0L
            // One header per currency with the group's sum; isOpen mirrors selected, so a currency
            // opened before a reload stays open.
            list.add(BaseItem(TypeItem.HEADER, GroupAccounts(id, CurrencyUtil.getName(group.code), group.getFullSum(),
                group.isConstraints, isOpen = selected.contains(id))))
            // Item rows follow their header only for currencies held in selected, with the
            // currency code as idRoot.
            if (selected.contains(id)) group.accounts.forEach { list.add(BaseItem(TypeItem.ITEM, toSimple(it, id))) }
        }
        return list
    }

    internal suspend fun setGroupData(list: List<BaseItem<Any>>, replace: Boolean) {
        // Without replace, the new rows are added after the rows currently held.
        val current = if (replace) emptyList() else _itemsGroup.value.orEmpty()
        _itemsGroup.postValue(current + list)
    }

    /** Opens or closes the accounts of one currency on top. */
    fun changeOpen(id: Long) {
        // Runs off the main thread; the branch below depends on what selected holds after
        // ToggleSelectedAction runs.
        launch(Dispatchers.IO) {
            ToggleSelectedAction(this@CompanyRootViewModel, id).run()
            val list = _itemsGroup.value.orEmpty().toMutableList()
            if (selected.contains(id)) {
                // The accounts go right after their currency's header; if no header matches, index
                // is -1 and they go at position 0.
                val index = list.indexOfFirst { it.type == TypeItem.HEADER && (it.item as GroupAccounts).id == id }
                // Accounts are matched on their currency parsed as a number, with 0 for a
                // non-numeric code, the same rule used for the header id.
                val group = accounts.filter { (it.currency.toLongOrNull() ?: 0L) == id }
                list.addAll(index + 1, group.map { BaseItem<Any>(TypeItem.ITEM, toSimple(it, id)) })
            } else {
                list.removeAll(AccountIdMatcher(id))
            }
            // Every header's isOpen is set again from selected, which changes the shared
            // GroupAccounts objects before the copy is posted.
            list.filter { it.type == TypeItem.HEADER }.forEach { (it.item as GroupAccounts).isOpen = selected.contains((it.item as GroupAccounts).id) }
            _itemsGroup.postValue(list)
        }
    }

    /**
     * Matches on the account number; always null for a group company, whose account list is empty.
     */
    fun getAccount(id: String?): Account? = accounts.find { it.number == id }

    /**
     * Builds the server filter from whichever FiltersBase subclass is active, leaving null any
     * field that subclass lacks. Example: a group company with no companies picked sends groupIds,
     * while a single company with no filter sends null company ids.
     */
    private fun buildRequest(company: Company): OperationGroupCompanyRequest {
        val filter = _filters.value
        return OperationGroupCompanyRequest(
            companyIds = (filter as? FiltersGroupAccount)?.companies?.map { it.id }?.takeIf { it.isNotEmpty() }
                ?: if (company.isGroupCompany) groupIds else null,
            accountNumbers = (filter as? FiltersFewAccount)?.accounts?.map { it.id },
            contractor = filter?.agentName,
            currency = (filter as? FiltersFewAccount)?.currencies?.map { it.id },
            status = (filter as? FilterStatus)?.statuses?.map { it.id },
            documentType = (filter as? FilterSingleAccount)?.types?.map { it.id },
            // A preset period goes by its id (its dates are null); a chosen one as 0 with its dates.
            typeId = filter?.period?.let { if (it.isMutable) 0L else it.id },
            dateFrom = filter?.dateFrom,
            dateTo = filter?.dateTo,
            fromSum = filter?.sumFrom,
            toSum = filter?.sumTo
        )
    }

    /** Loads the first page of the feed (replace) or the next one. */
    internal suspend fun loadOperations(replace: Boolean) {
        // Does nothing until setBaseModel has set a model.
        val company = getModel() ?: return
        // A replace starts again from the first page, clears the raw list and shows the progress
        // rows.
        if (replace) {
            operationsPage = START_PAGE
            _listRoot.postValue(emptyList())
            setData(progress, true)
        }
        // The search text is sent with every page, so a new search needs a replace load, which
        // search() starts.
        val page = operationsUseCase.getCompanyOperationList(
            company.companyId.toString(),
            PageRequest(buildRequest(company), operationsPage, LIMIT_PAGE, _search.value)
        )
        // An error page throws, so it goes to the caller's catch; the page counter and lists stay
        // as they were.
        if (page.error) throw IllegalStateException("operations: ${page.errorCode}")
        _signOperationsCount.postValue(OperationsCount(page.totalForSending, page.totalForSignature))
        // _listRoot gathers every page so that getItem can find any loaded operation by id.
        val root = (if (replace) emptyList() else _listRoot.value.orEmpty()) + page.content
        _listRoot.postValue(root)
        operationsPage++
        val items = transformOperationToItems(page.content).toMutableList()
        // When appending, the first new row is checked against the last shown row, so a day split
        // across two pages keeps one date and joined backgrounds.
        if (!replace) (items.firstOrNull()?.item as? OperationItem)?.let { updatePrevItem(it) }
        // Rows shown after this page plus those still on the server. Example: totalElements 50
        // with 40 loaded after a 20-row page gives 50 - 40 + 20 = 30, more than 20 rows, so a
        // footer is added; with 50 loaded it gives 20, and no footer.
        initLastItem(items, page.totalElements - root.size + items.size)
        // A first page with no rows shows the empty state; otherwise the rows go to the base
        // overload that takes the total.
        if (replace && items.isEmpty()) setData(empty, true) else setData(items, page = null, total = page.totalElements, replace = replace)
    }

    /** Paging of the feed. */
    override suspend fun onLoadItems(replace: Boolean) {
        // Paging calls that arrive during setRefreshMode are dropped, so no page is appended to a
        // list that is being replaced.
        if (isRefresh) return
        loadOperations(replace)
    }

    /** The trailing footer of the previous page goes before new rows are appended. */
    override suspend fun setData(list: List<BaseItem<Any>>, replace: Boolean) {
        itemsList.removeAll(RemovedTypeFilter(listOf(TypeItem.FOOTER_PROGRESS, TypeItem.EMPTY, TypeItem.PROGRESS)))
        super.setData(list, replace)
    }

    /**
     * An error replaces the feed with the empty state.
     */
    override suspend fun onError() {
        setData(empty, true)
    }

    /** Reload after a change; a pull refresh reloads the top list too. */
    fun setRefreshMode(pullRefresh: Boolean) {
        // Nothing is reloaded before a model is set.
        val company = getModel() ?: return
        launch(Dispatchers.IO) {
            isRefresh = true
            // A failure of either load goes to setError and the empty state, and finally always
            // clears isRefresh so paging can work again.
            try {
                // With replace false the top list shows no progress rows and the filters are not
                // posted again.
                if (pullRefresh) loadBaseData(company, false)
                loadOperations(true)
            } catch (e: Exception) {
                setError(e)
                onError()
            } finally {
                isRefresh = false
            }
        }
    }

    /**
     * Back on screen: the counters of documents to sign and send are brought up to date, once the
     * feed has started (the fragment's counter observer needs the feed's adapter).
     */
    fun onLoad() {
        if (getModel() != null && data.isNotEmpty()) updateItemOperationsCount()
    }

    /**
     * Counts come from transactionManager for the current company; a response other than Success
     * keeps the last counts.
     */
    fun updateItemOperationsCount() {
        val companyId = getModel()?.companyId?.toString() ?: return
        launch(Dispatchers.IO) {
            val count = transactionManager.getOperationsCount(companyId)
            if (count is Response.Success) _signOperationsCount.postValue(count.result)
        }
    }

    /**
     * Sets the text synchronously, then reloads the first page and leaves the top list as it is.
     */
    fun search(value: String?) {
        _search.value = value
        setRefreshMode(false)
    }

    /**
     * Only stores the filters; no load starts here.
     */
    fun setFilters(filter: FiltersBase) {
        _filters.value = filter
    }

    /**
     * A fresh empty filter of the class that matches the screen type; null before any type is
     * known.
     */
    fun clearFilters() {
        _filters.value = when (_type.value) {
            1 -> FiltersGroupAccount()
            2 -> FiltersFewAccount()
            3 -> FilterSingleAccount()
            else -> null
        }
    }

    /** After an import with errors the feed shows only the drafts it left. */
    fun setWrongImportFilter() {
        // Unlike clearFilters, an unknown type falls back to the single-account filter.
        val filter = when (_type.value) {
            1 -> FiltersGroupAccount()
            2 -> FiltersFewAccount()
            else -> FilterSingleAccount()
        }
        // Takes only the first entry of the status array and splits it on ";" into the first and
        // last parts; an entry without ";" gives the same text for both.
        filter.statuses = resourceHelper.getStringArray(R.array.filters_statuses).take(1).map {
            val parts = it.split(";")
            ItemFilterBase(parts.first(), parts.last())
        }
        _filters.value = filter
    }

    /**
     * Searches every loaded page; empty once a replace load has cleared _listRoot.
     */
    fun getItem(id: Long): Operation? = _listRoot.value?.find { it.id == id }

    /** Rows of the feed: the date is shown on the first row of each day. */
    internal fun transformOperationToItems(list: List<Operation>): List<BaseItem<Any>> =
        list.mapIndexed { index, operation ->
            val prev = list.getOrNull(index - 1)
            // Neighbours within this batch decide where each day starts and ends; updatePrevItem
            // handles the join with the previous batch.
            val next = list.getOrNull(index + 1)
            // Example: rows dated Mon, Mon, Tue give first flags true, false, true and last flags
            // false, true, true.
            val first = prev == null || !prev.isSameDay(operation)
            val last = next == null || !next.isSameDay(operation)
            BaseItem<Any>(TypeItem.ITEM, OperationItem(
                id = operation.id,
                transactionId = operation.number.toString(),
                status = operation.status?.name,
                title = operation.contractor ?: operation.documentTypeName,
                content = operation.purpose,
                summ = operation.spannableSum,
                imgType = 0,
                imgStatus = 0,
                date = operation.dataFormat,
                dateLong = operation.valueDate,
                showDate = first,
                sourceType = operation.sourceType,
                isAttachment = operation.isAttachment,
                isConnected = operation.isConnected,
                isIncoming = operation.isIncoming,
                swipeButtonList = operation.swipeButtonList,
                bgImg = when {
                    // A one-row day gets the full background, a day's first row the top one, its
                    // last row the bottom one, and the rows between the middle one.
                    first && last -> R.drawable.bg_operation_item_full
                    first -> R.drawable.bg_operation_item_top
                    last -> R.drawable.bg_operation_item_bottom
                    else -> R.drawable.bg_operation_item
                }
            ))
        }

    /** The last row already shown continues its day when the next row falls on the same date. */
    internal fun updatePrevItem(operationItem: OperationItem) {
        // Only the last item row already in the list is checked, and only when its date text
        // equals that of the new row.
        itemsList.findLast { it.type == TypeItem.ITEM }?.let {
            val prevItem = it.item as OperationItem
            if (prevItem.date == operationItem.date) {
                // The new row continues the previous day: it hides its date and drops its top
                // corners, so full becomes bottom and top becomes middle.
                operationItem.showDate = false
                operationItem.bgImg = if (operationItem.bgImg == R.drawable.bg_operation_item_full) R.drawable.bg_operation_item_bottom
                else R.drawable.bg_operation_item
                // The row already shown drops its bottom corners the same way, so full becomes top
                // and bottom becomes middle.
                prevItem.bgImg = if (prevItem.bgImg == R.drawable.bg_operation_item_full) R.drawable.bg_operation_item_top
                else R.drawable.bg_operation_item
            }
        }
    }

    /** A progress footer while the server holds more rows than [total] counts as shown. */
    internal fun initLastItem(list: MutableList<BaseItem<Any>>, total: Int) {
        // Counts only the item rows of this list; the footer goes after them.
        if (total > list.count { it.type == TypeItem.ITEM }) list.add(BaseItem(TypeItem.FOOTER_PROGRESS))
    }

    /**
     * action must be the number of a loaded account as a String; anything else ends the call.
     */
    fun onClickRequisites(action: Any) {
        val bill = getAccount(action as? String)?.convert() ?: return
        // Launched without a dispatcher, so it starts on the main dispatcher of viewModelScope.
        launch {
            // requisitesUseCase.get is called while the chain is built, before onStart runs; catch
            // handles errors from upstream of it, and onCompletion runs on success and on failure.
            RequisitesShareFlow(requisitesUseCase.get(bill, null), bill, this@CompanyRootViewModel)
                .onStart { RequisitesLoadingOn(this@CompanyRootViewModel).run() }
                .onCompletion { RequisitesLoadingOff(this@CompanyRootViewModel).run() }
                .catch { RequisitesMessageError(this@CompanyRootViewModel).run() }
                .collect { RequisitesShareOpen(this@CompanyRootViewModel).run(it) }
        }
    }

    /** The requisites QR of a rouble account, saved as an image to share beside the text. */
    internal fun getRequisitesQrUri(bill: Bill): Uri? {
        // The QR text is a string resource filled with the company name and the bill's bank
        // details, in the order the placeholder takes them.
        val content = resourceHelper.getString(
            R.string.placeholder_requisites_qr_content,
            CompanyStorage.getCompanyName().trim(), bill.id, bill.nameBank, bill.bic, bill.corAccount, bill.tin, bill.rrc
        )
        // The image is sized from the screen's display metrics.
        val bitmap = QrUtil.generateQrCode(content, context.resources.displayMetrics)
        // The bitmap is encoded as Base64 and saved under the bill id with a .jpg name; the Uri
        // returned is the one the service gives.
        return imageBase64Service.save("${bill.id}.jpg", QrUtil.bitmapToBase64String(bitmap))
    }

    /** Withdraws the document from signing; the callback gets the error text, empty on success. */
    fun withdraw(operation: Operation, callback: (Pair<String, Boolean>) -> Unit) {
        // Runs on IO and reports back on the main thread.
        launch(Dispatchers.IO) {
            // A thrown exception becomes one error result for this operation, with its message or
            // the generic server error text.
            val results = try {
                signManager.withdrawFromSignDocuments(operation.toPaymentResult())
            } catch (e: Exception) {
                listOf(SignManager.Result.Error(operation.id, e.message ?: resourceHelper.getString(R.string.dialog_error_server)))
            }
            val errors = results.filterIsInstance<SignManager.Result.Error>()
            // Example: two errors give their messages joined by a newline and false; no errors
            // give an empty text and true.
            val result = Pair(errors.joinToString("\n") { withdrawResultMessage(it) }, errors.isEmpty())
            withContext(Dispatchers.Main) { withdrawCallback(callback, result) }
        }
    }

    /**
     * Uses the current model's company id, else the id from CompanyStorage; a missing type falls
     * back to the numeric document type and a missing status to 0. documentModel takes the result,
     * null included.
     */
    private suspend fun loadDocument(operation: Operation): OperationDocument? =
        documentUseCase.getInfo(
            getModel()?.companyId?.toString() ?: CompanyStorage.getCompanyId(),
            operation.id,
            operation.type?.id ?: operation.documentType.toLong(),
            operation.status?.id ?: 0L,
            operation.sourceType,
            operation.currencyCode.orEmpty()
        )?.docInfo.also { documentModel = it }

    /** The document of the operation for a copy; the callback gets it as JSON text. */
    fun toCopy(operation: Operation, callback: (Any) -> Unit) {
        launch(Dispatchers.IO) {
            try {
                // When no document comes back, the callback is not called.
                val document = loadDocument(operation) ?: return@launch
                withContext(Dispatchers.Main) { callback(document) }
            } catch (e: Exception) {
                // Errors go to the base class state as ERROR.
                changeState(Status.ERROR, true, e)
            }
        }
    }

    /** Loads the print form of the operation and saves it; the callback gets the saved file. */
    fun loadPrintForm(activity: Activity, operation: Operation, callback: (Any) -> Unit) {
        launch(Dispatchers.IO) {
            try {
                // Loaded first so documentModel holds this operation's document for the share
                // texts; its return value is not used here.
                loadDocument(operation)
                // A missing print form becomes an exception and ends in the same error state.
                val file = documentUseCase.getPrintForm(PrintFromRequest(operation.toPaymentResult()))
                    ?: throw IllegalStateException("no print form")
                _messageTexts.postValue(file.messageTexts)
                // A null body is saved as an empty string; PrintFormCallback is given the view
                // model and the caller's callback.
                FileUtil.saveToFile(activity, file.body.orEmpty(), file.name, PrintFormCallback(this@CompanyRootViewModel, callback))
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call toCompanyList on the class; the group members come first, then
         * the companies outside a group, each converted by CompaniesListConverter.
         */
        @JvmStatic
        fun toCompanyList(response: GroupResponse): List<Company> =
            (response.groupCompanies.flatMap { it.companies } + response.companies)
                .map { CompaniesListConverter.companiesGroupRequestToList(it) }
    }
}
