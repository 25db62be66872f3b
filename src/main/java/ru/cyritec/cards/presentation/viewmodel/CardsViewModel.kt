/*
 * Loads the card list for a (bill, company id) model, narrowed by a FilterCard kept in this view
 * model. setBaseModel stores the model and seeds empty filters if none exist, and setFilters
 * stores new filters and reloads. The base class then calls onLoadItems, which turns the current
 * filters into a CardsRequest and queries customs cards, corporate cards or both. Owner names from
 * the first non-empty result are published once as filter items.
 */
package ru.cyritec.cards.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.domain.cards.GetCardListUseCase
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase
import ru.cyritec.data_card.cards.entities.CardsRequest
import ru.cyritec.filters.data.FilterCard

/**
 * <b>Модель обновления списка карт</b><br>
 *
 */
internal class CardsViewModel(private val useCase: GetCardListUseCase,
                              private val requisitesUseCase: GetAccountsRequisitesUseCase)
    : BaseListViewModel<Card, Pair<Bill?, String?>>() {
    private val _filters = MutableLiveData<FilterCard>()
    private val ownersLiveData = MutableLiveData<List<BaseItemFiltersImpl>>()
    private var filtersBase: FilterCard? = null
    private val ownersData: LiveData<List<BaseItemFiltersImpl>> get() = ownersLiveData
    val owners: List<BaseItemFiltersImpl> get() = ownersLiveData.value ?: emptyList()
    val currentFilters: FilterCard? get() = filtersBase

    private fun initOwners(list: List<Card>) {
        // Owners are built only once. After a non-empty list has been posted, later pages, reloads
        // and filter changes leave it as it is.
        if (owners.isNotEmpty()) return
        val names = list.map { it.ownerName }.distinct()
        // Each distinct owner name takes the index of its first card as its id. For example,
        // owners [A, B, A] give items (0, A) and (1, B).
        val items = names.map { name -> BaseItemFiltersImpl(list.indexOfFirst { it.ownerName == name }.toLong(), name) }
        ownersLiveData.postValue(items)
    }

    private fun setData(filtersBase: FilterCard?) {
        this.filtersBase = filtersBase
        // filtersBase keeps a copy that is available at once, because postValue updates the
        // LiveData later and onLoadItems reads filtersBase.
        _filters.postValue(filtersBase)
    }

    fun getFilters(): LiveData<FilterCard> = _filters

    fun clearFilters() {
        // Posts an empty FilterCard to observers but does not reload the list.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                setData(FilterCard())
            } catch (e: Exception) {
            }
        }
    }

    fun onItemAction(model: Card, position: Int) {
        Log.i(CardsViewModel::class.java.name, "$model $position")
    }

    override suspend fun onLoadItems(replace: Boolean) {
        // When appending, loading stops once getCountData() has reached getTotal(). A replace
        // always loads.
        if (!replace && getTotal() <= getCountData()) return

        val cards = mutableListOf<Card>()
        // With no filters set, every criterion in the request is null. Users are sent by name,
        // while accounts, currencies and statuses are sent by id.
        val filters = CardsRequest(filtersBase?.dateFrom, filtersBase?.dateTo, filtersBase?.users?.map { it.name },
                filtersBase?.accounts?.map { it.id }, filtersBase?.currencies?.map { it.id }, filtersBase?.statuses?.map { it.id })

        val model = getModel()
        // A bill flagged as both customs and corporate gets two requests, and their results are
        // joined with customs first. A null model or bill loads nothing.
        if (model?.first?.isCustoms == true) {
            cards += useCase.getCards(model.second, model.first?.id, true, filters)
        }
        if (model?.first?.isCorporateCard == true) {
            cards += useCase.getCards(model.second, model.first?.id, false, filters)
        }

        initOwners(cards)

        setData(cards.toMutableList(), 1, cards.size, replace)
    }

    /**
     * <b>Установить базовую модель для обновления списка карт</b><br>
     *
     * @param companyId Идентификатор организации
     * @param bill      Счет
     */
    fun setBaseModel(companyId: String?, bill: Bill?) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                setModel(Pair(bill, companyId), true)
                // Existing filters are kept when the base model changes. An empty FilterCard is
                // posted only when no filters are set yet.
                val filters = filtersBase ?: FilterCard()
                if (filtersBase == null || filters != filtersBase) {
                    setData(filters)
                }
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun setFilters(card: FilterCard?) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                setData(card)
                // Filters are stored before reloadData so that onLoadItems builds its request from
                // the new values.
                reloadData()
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
