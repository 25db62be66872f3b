package ru.cyritec.cards.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.card.Statistics
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.cards.domain.operation.GetOperationListUseCase
import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.filters.data.Period

/**
 * Operations of one card for a period, page by page, with the card's totals for that period.
 * The model is the (card, account, company id) triple the operations tab is opened with.
 */
class OperationViewModel(
    private val context: Context,
    private val prefs: Prefs,
    private val useCase: GetOperationListUseCase
) : BaseItemsStateViewModel<Any, Triple<Card?, Bill?, String?>>() {

    private val operations = mutableListOf<Operation>()
    private var nextPage = START_PAGE

    private val _period = MutableLiveData(DefaultPeriod())
    val period: LiveData<Period> get() = _period

    private val _totalInfo = MutableLiveData<Statistics>()
    val totalInfo: LiveData<Statistics> get() = _totalInfo

    /** True once the user picked a period other than the default month. */
    val isOtherPeriod: Boolean
        get() = period.value?.let { it.from != defaultPeriod.from || it.to != defaultPeriod.to } ?: false

    private val defaultPeriod = _period.value!!

    var baseModel: Triple<Card?, Bill?, String?>?
        get() = getModel()
        set(value) {
            // Set at once (the main thread): the tab's first reload cancels setBaseModel's job, maybe before it has run.
            value?.let { setModel(it); setBaseModel(it) }
        }

    /** A null result (the picker closed) keeps the current period. */
    fun setPeriod(period: Period?) {
        _period.value = period ?: return
    }

    fun getItem(id: Long?): Operation = operations.first { it.id == id }

    override suspend fun clearItems() {
        operations.clear()
        nextPage = START_PAGE
        super.clearItems()
    }

    override suspend fun onLoadItems(replace: Boolean) {
        val (card, bill, companyId) = getModel() ?: return
        if (replace) {
            operations.clear()
            nextPage = START_PAGE
        }
        val period = period.value
        val result = useCase.getOperationList(
            card?.cardId?.toString(),
            companyId,
            bill?.id,
            request = PageRequest(OperationAccountRequest(period?.from, period?.to), nextPage, LIMIT_PAGE)
        )
        result.statistics?.let { _totalInfo.postValue(it) }
        val page = result.operations
        operations += page.content
        nextPage++
        val items = page.content.map { BaseItem<Any>(TypeItem.ITEM, it) }.toMutableList()
        if (operations.size < page.totalElements) items.add(BaseItem(TypeItem.FOOTER_PROGRESS))
        itemsList.removeAll(RemovedTypesFilter(listOf(TypeItem.FOOTER_PROGRESS, TypeItem.PROGRESS, TypeItem.EMPTY)))
        setData(if (replace && items.isEmpty()) empty else items, page = null, total = page.totalElements, replace = replace)
    }

    override suspend fun onError() {
        setData(empty, true)
    }
}
