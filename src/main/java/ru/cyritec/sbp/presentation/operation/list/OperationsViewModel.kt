/*
 * Drives a paged list of payment operations. onLoadItems pulls pages from GetOperationUseCase,
 * keeps the raw Operation objects in _listRoot, and turns each one into a list row through the
 * same use case. It then appends either a footer spinner or a period message row. The mutable
 * query holds the page number and the filters, and loading, search and reload all share it;
 * reloadData resets it to page 1 and clears the raw list before handing off to the base class.
 * Search filters only the operations already loaded, and user actions are published as
 * OperationsState values through state.
 */
package ru.cyritec.sbp.presentation.operation.list

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.DateClickSpan
import ru.cyritec.filters.data.Periods
import ru.cyritec.filters.data.QrOperationFilters
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationQuery
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.interactor.GetOperationUseCase
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsAction

class OperationsViewModel(
    private val context: Context,
    private val operationUseCase: GetOperationUseCase,
    private val getTstUseCase: GetTstUseCase,
    private val userCompaniesUseCase: GetUserCompaniesUseCase
) : BaseItemsStateViewModel<Any, Triple<Card, Bill, String>>() {

    /**
     * Filled by setup from the screen extras and applied to the query only when the SBP
     * registration feature is on.
     */
    var companyId: String? = null
    var tspId: String? = null

    private val _state = MutableLiveData<OperationsState>(OperationsState.None)
    val state: LiveData<OperationsState>
        get() = _state

    /**
     * Raw operations in load order; their positions give each row its neighbours, and
     * onClickOperation looks clicked rows up here.
     */
    private val _listRoot = MutableLiveData<List<Operation>>(arrayListOf())

    var query = OperationQuery(filters = QrOperationFilters())
    var tspList = listOf<Tsp>()
    var companiesList = listOf<CompanyData>()

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.Operation.open)
    }

    /**
     * isFullData means more pages remain, so a FOOTER_PROGRESS row goes last; otherwise the period
     * message is added if a period is selected.
     */
    private fun initLastItem(list: MutableList<BaseItem<Any>>, isFullData: Boolean) {
        if (isFullData) {
            list.add(BaseItem(TypeItem.FOOTER_PROGRESS))
        } else {
            addedEndText()?.let { list.add(it) }
        }
    }

    override suspend fun setData(list: List<BaseItem<Any>>, replace: Boolean) {
        val remTypes = listOf(TypeItem.FOOTER_PROGRESS, TypeItem.EMPTY, TypeItem.MESSAGE)
        // Trailing footer, empty and message rows are stripped first so that an appended page does
        // not leave the old footer between the pages.
        itemsList.removeAll { it.type in remTypes }
        super.setData(list, replace)
    }

    override suspend fun clearBaseItems() {
        // Clearing is skipped while the full-screen PROGRESS row is shown.
        if (itemsList.any { it.type == TypeItem.PROGRESS }) return
        super.clearBaseItems()
    }

    override fun reloadData() {
        viewModelScope.launch {
            // Page number, search text and the raw list are all reset, so the next load starts
            // from page 1 with fresh neighbour lookups.
            query = query.copy(pageNumber = 1)
            query.filters.query = null
            _listRoot.value = mutableListOf()
            super.reloadData()
        }
    }

    override suspend fun onLoadItems(replace: Boolean) {
        viewModelScope.launch {
            // Show the full-screen progress unless it is already displayed
            if (replace && !itemsList.any { it.type == TypeItem.PROGRESS }) {
                setData(progress, true)
            }

            // With the registration feature the query is scoped to the passed ids; otherwise
            // points of sale and companies are fetched once, while tspList is still empty.
            if (FeatureUtil.isSbpRegistration()) {
                query.filters.tspId = tspId
                query.filters.companyId = companyId
            } else if (tspList.isEmpty()) {
                getCompany()
            }

            operationUseCase.getOperation(query)
                .flowOn(Dispatchers.Main)
                .catch {
                    // On failure an empty list is applied, which still removes the footer and
                    // message rows through the setData override.
                    setData(emptyList(), replace)
                }
                .onEach { page ->
                    val operations = page.data
                    // The page must join _listRoot before mapping, because toOperationItem finds
                    // each operation's neighbours by its index in this list.
                    _listRoot.value = _listRoot.value.orEmpty() + operations
                    val items = operations
                        .map { BaseItem<Any>(TypeItem.ITEM, it.toOperationItem()) }
                        .toMutableList()
                    // For an appended page, the last row already shown is adjusted against the
                    // first new row so the date header and background stay consistent.
                    if (!replace) {
                        (items.firstOrNull()?.item as? OperationItem)?.let { updatePrevItem(it) }
                    }
                    initLastItem(items, !page.isLastPage)
                    // The page number advances once per emitted page; after page 1 arrives, the
                    // next call requests page 2.
                    query = query.copy(pageNumber = query.pageNumber + 1)
                    setData(items, replace)
                }
                .collect()
        }
    }

    // An operation's row, with its neighbours among the loaded operations for the day headers.
    private fun Operation.toOperationItem(): OperationItem {
        // indexOf uses equals and returns the first equal entry; at either end of the list
        // getOrNull yields null for the missing neighbour.
        val loaded = _listRoot.value.orEmpty()
        val index = loaded.indexOf(this)
        return operationUseCase.convert(this, loaded.getOrNull(index - 1), loaded.getOrNull(index + 1))
    }

    private suspend fun getCompany() {
        // combine emits only after both flows have emitted at least once, and errors are
        // swallowed, so tspList and companiesList then keep their previous values.
        combine(
            getTstUseCase.getTsp(),
            userCompaniesUseCase.getCompanies()
        ) { tsp, companies -> Pair(tsp, companies) }
            .onEach {
                companiesList = it.second
                tspList = it.first
            }.catch { }.collect()
    }

    private fun localFiltration(filters: QrOperationFilters) {
        viewModelScope.launch {
            // An empty search matches every loaded operation, since contains with an empty string
            // is true; a null transactionId counts as empty.
            val text = filters.query.orEmpty()
            val items = _listRoot.value.orEmpty()
                .filter { it.transactionId.orEmpty().contains(text, ignoreCase = true) }
                .map { BaseItem<Any>(TypeItem.ITEM, it.toOperationItem()) }
                .toMutableList()
            if (items.isEmpty()) {
                // When nothing matches, a single EMPTY row carrying the not-found message is
                // shown.
                items.add(addedEndTextSearch())
            }
            setData(items, true)
        }
    }

    private fun addedEndText(): BaseItem<Any>? {
        // No message is produced when the selected period id is absent from Periods.periods.
        val periodItem = Periods.periods.find { it.id == query.filters.period?.id }
        if (periodItem != null) {
            // Period ids -1 and 0 are both labelled with the custom-period text instead of the
            // period's own name.
            val periodName = if (periodItem.id == -1L || periodItem.id == 0L) {
                context.getString(R.string.sbp_qr_operation_custom_period)
            } else {
                context.getString(periodItem.name)
            }

            return BaseItem(
                TypeItem.MESSAGE, SpannableString.valueOf(
                    "${context.getString(R.string.sbp_qr_operation_statement_for)} ${periodName.lowercase(DateUtil.locale)}"
                ).apply {
                    // Both spans run from where the period name starts to the end of the text,
                    // making that tail clickable and red; the search ignores case because the name
                    // was lowercased.
                    setSpan(
                        DateClickSpan(),
                        indexOf(periodName, ignoreCase = true),
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(context.getColor(R.color.mainRed)),
                        indexOf(periodName, ignoreCase = true),
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        }
        return null
    }

    private fun addedEndTextSearch(): BaseItem<Any> {
        return BaseItem(TypeItem.EMPTY, R.string.sbp_qr_operation_filters_search_empty)
    }

    fun onClickOperation(item: OperationItem) {
        // An operation matches on transaction id, date and hashCode as id; findLast picks the
        // latest loaded match, and state becomes null when none matches.
        val operation = _listRoot.value?.findLast { it.transactionId == item.transactionId && it.date == item.dateLong && it.hashCode().toLong() == item.id }
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.Operation.form)
        _state.value = if (operation != null) OperationsState.ShowPreviewOperation(operation) else null
    }

    fun onClickFilters() {
        _state.value = OperationsState.ShowQrFilters
    }

    fun onClickClearFilters() {
        // The whole query is replaced, so page number and any search text are reset before
        // reloading.
        query = query.copy(filters = QrOperationFilters())
        _state.value = OperationsState.FiltersSet(query.filters)
        reloadData()
    }

    fun onSearch(text: String?) {
        // The current filters object is changed in place, and only loaded operations are searched.
        query.filters.query = text
        localFiltration(query.filters)
    }

    fun updateFilter(filters: QrOperationFilters) {
        query = query.copy(filters = filters)
        _state.value = OperationsState.FiltersSet(filters)
        reloadData()
    }

    fun setup(extras: Bundle?) {
        companyId = extras?.getString("companyId")
        tspId = extras?.getString("tspId")
    }

    /**
     * Only the last ITEM row on screen is touched. showDate is set only when its date differs from
     * the new row's date. With equal dates, a bg_operation_item_bottom background becomes
     * bg_operation_item, and any other background is kept.
     */
    private fun updatePrevItem(operationItem: OperationItem) {
        itemsList.findLast { it.type == TypeItem.ITEM }?.let {
            val prevItem = it.item as OperationItem
            prevItem.showDate = prevItem.date != operationItem.date
            if (prevItem.date == operationItem.date) {
                prevItem.bgImg = if (prevItem.bgImg == R.drawable.bg_operation_item_bottom) {
                    R.drawable.bg_operation_item
                } else {
                    prevItem.bgImg
                }
            }
            it.item = prevItem
        }
    }

    fun onPreviewAction(action: SbpOperationsAction, operation: Operation) {
        // NoneOperation changes nothing.
        when (action) {
            is SbpOperationsAction.NoneOperation -> {}
            is SbpOperationsAction.EditOperation -> {
                _state.value = OperationsState.ShowEditRefundOperation(operation)
            }
            is SbpOperationsAction.RefundOperation -> {
                _state.value = OperationsState.ShowRefundOperation(operation)
            }
            is SbpOperationsAction.RemoveOperation,
            is SbpOperationsAction.ChangedOperation -> {
                // Removing or changing an operation reloads the list from page 1.
                reloadData()
            }
        }
    }
}
